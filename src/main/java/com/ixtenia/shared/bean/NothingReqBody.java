/*
 * Gives kotlinx.serialization support to a request body with no fields. The nested $serializer
 * singleton writes an empty structure, reads one back into a fresh instance, and is what
 * Companion.serializer returns. Its descriptor is built once in the static block with zero
 * elements and is shared by every encode and decode call.
 */
package com.ixtenia.shared.bean;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import moe.ixtenia.meets.MainActivity$$ExternalSyntheticLambda3;

@Serializable
public final class NothingReqBody {
    public static final Companion Companion = new Companion();

    @Deprecated
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable = 0;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // There are no properties, so there are no child serializers, which matches the
            // descriptor's element count of 0.
            return new KSerializer[0];
        }

        @Override
        public final NothingReqBody deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE, meaning the input closed the structure before
            // any element.
            if (decodeElementIndex == -1) {
                beginStructure.endStructure(serialDescriptor);
                return new NothingReqBody();
            }
            // The class has no elements, so any other index is rejected here.
            MainActivity$$ExternalSyntheticLambda3.m(decodeElementIndex);
            return null;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, NothingReqBody nothingReqBody) {
            SerialDescriptor serialDescriptor = descriptor;
            // Opening the structure and closing it at once writes an empty object, which is {} in
            // JSON.
            encoder.beginStructure(serialDescriptor).endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class is not generic, so there are no type-parameter serializers.
            return EnumsKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value of any other type throws
            // ClassCastException.
            serialize(encoder, (NothingReqBody) value);
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // The descriptor is named with the class's fully qualified name, linked to this
            // serializer, and declares 0 elements.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ixtenia.shared.bean.NothingReqBody", $serializer, 0);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return NothingReqBody.$serializer.INSTANCE;
        }
    }
}
