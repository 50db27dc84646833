/*
 * A navigation key carrying one int, initPage, defaulting to 0, plus the kotlinx serializer
 * returned by Companion.serializer(). Encoding omits initPage when it is 0 unless the format asks
 * for defaults. Decoding loops over elements, notes in a bitmask whether initPage appeared, and
 * hands both to the two-argument constructor. Equality and hashing depend on initPage alone.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class VideoRankingPageRoute implements NavKey {
    /**
     * Gives static access to the serializer; Companion.serializer() returns the single $serializer
     * instance with no lazy step.
     */
    public static final Companion Companion = new Companion();
    public final int initPage;

    // seenMask bit 0 tells whether initPage was present in the decoded input.
    public VideoRankingPageRoute(int seenMask, int initPage) {
        // Example: input without initPage leaves seenMask 0, so the passed 0 is ignored and the
        // field becomes 0; with initPage 3 present the mask is 1 and the field is 3.
        if ((seenMask & 1) == 0) {
            this.initPage = 0;
        } else {
            this.initPage = initPage;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoRankingPageRoute)) {
            return false;
        }
        VideoRankingPageRoute route = (VideoRankingPageRoute) o;
        // Only initPage is compared, matching hashCode below, so keys built by either constructor
        // with the same page are equal.
        return initPage == route.initPage;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(initPage);
    }

    @Override
    public final String toString() {
        return "VideoRankingPageRoute(initPage=" + initPage + ")";
    }

    @Deprecated
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("moe.jalnono.app.nav.VideoRankingPageRoute", INSTANCE, 1);
            // The true flag marks initPage optional, so inputs lacking it decode without a
            // missing-field error.
            pluginGeneratedSerialDescriptor.addElement("initPage", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public VideoRankingPageRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            int seenMask = 0;
            int initPage = 0;
            while (decoding) {
                int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                // -1 signals that the decoder has no more elements in this structure.
                if (index == -1) {
                    decoding = false;
                } else {
                    // The descriptor has one element, so any other index is rejected rather than
                    // skipped.
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    initPage = compositeDecoderBeginStructure.decodeIntElement(serialDescriptor, 0);
                    seenMask = 1;
                }
            }
            // Closes the structure opened by beginStructure, after the loop has consumed every
            // element.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            return new VideoRankingPageRoute(seenMask, initPage);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, VideoRankingPageRoute videoRankingPageRoute) {
            int initPage = videoRankingPageRoute.initPage;
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            // Example: initPage 0 is left out unless the encoder's configuration asks to write
            // defaults, while initPage 3 is always written. Decoding either result restores the
            // same value, since an absent field rebuilds as 0.
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || initPage != 0) {
                compositeEncoderBeginStructure.encodeIntElement(serialDescriptor, 0, initPage);
            }
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, Object o) {
            // Untyped entry point required by the interface; it casts and delegates, so an
            // argument that is not a VideoRankingPageRoute throws ClassCastException.
            serialize(encoder, (VideoRankingPageRoute) o);
        }
    }

    public static final class Companion {
        public final KSerializer<VideoRankingPageRoute> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * No-argument form that yields initPage 0, equal to a decoded route whose input lacked the
     * field.
     */
    public VideoRankingPageRoute() {
        this.initPage = 0;
    }
}
