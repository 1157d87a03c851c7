// Stand-in for Minecraft 1.21.5's StreamCodec.
package net.minecraft.network.codec;

/**
 * Does not extend StreamEncoder and StreamDecoder as Minecraft's does.
 */
public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    interface StreamEncoder<O, T> {
        void encode(O buffer, T value);
    }

    interface StreamDecoder<I, T> {
        T decode(I buffer);
    }

    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }
        };
    }
}
