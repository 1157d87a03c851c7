// Stand-in for Minecraft 1.21.5's CompoundTag: int, byte array, int array and compound entries, written in the NBT
// binary form (ids 3, 7, 10, 11); getters return Optional as in 1.21.5.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class CompoundTag implements Tag {
    /**
     * Holds raw Integer, byte[] and int[] values besides compounds, where Minecraft's map holds
     * Tag objects such as IntTag.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    /**
     * Accepts any Tag, but write handles only compounds from here and casts any other to int[];
     * Minecraft stores and writes every tag type.
     */
    public Tag put(String key, Tag tag) {
        Object previous = tags.put(key, tag);
        return previous instanceof Tag t ? t : null;
    }

    public void putByteArray(String key, byte[] value) {
        tags.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(tags.get(key)).filter(type::isInstance).map(type::cast);
    }

    public Optional<byte[]> getByteArray(String key) {
        return get(key, byte[].class);
    }

    public Optional<int[]> getIntArray(String key) {
        return get(key, int[].class);
    }

    public Optional<Integer> getInt(String key) {
        return get(key, Integer.class);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key, CompoundTag.class);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public int size() {
        return tags.size();
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof byte[] b ? b.clone()
                : value instanceof int[] i ? i.clone() : value instanceof CompoundTag c ? c.copy() : value));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof Integer ? 3 : value instanceof byte[] ? 7 : value instanceof CompoundTag ? 10 : 11);
            out.writeUTF(entry.getKey());
            if (value instanceof Integer i) {
                out.writeInt(i);
            } else if (value instanceof byte[] bytes) {
                out.writeInt(bytes.length);
                out.write(bytes);
            } else if (value instanceof CompoundTag compound) {
                compound.write(out);
            } else {
                int[] ints = (int[]) value;
                out.writeInt(ints.length);
                for (int i : ints) {
                    out.writeInt(i);
                }
            }
        }
        out.writeByte(0);
    }

    /**
     * Reads only types 3, 7, 10 and 11 and has no NbtAccounter size limit, both unlike Minecraft.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            switch (type) {
                case 3 -> tag.putInt(key, in.readInt());
                case 7 -> {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    tag.putByteArray(key, bytes);
                }
                case 10 -> tag.put(key, read(in));
                case 11 -> {
                    int[] ints = new int[in.readInt()];
                    for (int i = 0; i < ints.length; i++) {
                        ints[i] = in.readInt();
                    }
                    tag.putIntArray(key, ints);
                }
                default -> throw new IOException("Unknown tag type " + type);
            }
        }
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.keySet().equals(tag.tags.keySet())
                && tags.keySet().stream().allMatch(key -> Objects.deepEquals(tags.get(key), tag.tags.get(key)));
    }

    @Override
    public int hashCode() {
        return tags.keySet().hashCode();
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + (e.getValue() instanceof byte[] b
                ? IntStream.range(0, b.length).mapToObj(i -> b[i] + "B").collect(Collectors.joining(",", "[B;", "]"))
                : e.getValue() instanceof int[] ints
                        ? Arrays.stream(ints).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"))
                        : e.getValue().toString())).collect(Collectors.joining(",", "{", "}"));
    }
}
