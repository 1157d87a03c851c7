// Stand-in for Minecraft 1.21.5's FriendlyByteBuf over a netty ByteBuf; NBT goes through as real bytes.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * Wraps a ByteBuf instead of extending it like Minecraft's class.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        try {
            DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(source));
            out.writeByte(tag == null ? 0 : tag.getId());
            if (tag != null) {
                tag.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        try {
            DataInputStream in = new DataInputStream(new ByteBufInputStream(source));
            // No size cap here, and bad input throws UncheckedIOException; Minecraft caps the size
            // and throws DecoderException.
            byte type = in.readByte();
            if (type == 0) {
                return null;
            }
            if (type != 10) {
                throw new IOException("Root tag must be a compound, was " + type);
            }
            return CompoundTag.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
