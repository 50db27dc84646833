/*
 * Holds the wait time returned after an email code is sent. It describes how kotlinx.serialization
 * reads and writes this value as a structure with one required long element, retryAfterSeconds.
 * Decoding builds a bitmask of the elements seen and hands it to the constructor, which rejects
 * input that lacks the field. Encoding always writes the field. The Companion exposes the single
 * serializer instance.
 */
package moe.jalnono.app.api.server.dto;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import org.jetbrains.annotations.NotNull;

/** 邮箱验证码发送结果。 */
@Serializable
public final class EmailCodeSent {
    public static final Companion Companion = new Companion();
    public final long retryAfterSeconds;

    /**
     * seenFields is a bitmask of decoded elements, where bit 0 stands for retryAfterSeconds; e.g.
     * 1 passes, while 0 throws the missing-field exception naming this descriptor.
     */
    public EmailCodeSent(int seenFields, long retryAfterSeconds) {
        // retryAfterSeconds 为必填字段
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.retryAfterSeconds = retryAfterSeconds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmailCodeSent)) {
            return false;
        }
        EmailCodeSent that = (EmailCodeSent) other;
        return retryAfterSeconds == that.retryAfterSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(retryAfterSeconds);
    }

    @Override
    public String toString() {
        return "EmailCodeSent(retryAfterSeconds=" + retryAfterSeconds + ")";
    }

    @Deprecated
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        /**
         * Built once in the static block; element index 0 must match the index used in
         * deserialize, serialize and childSerializers.
         */
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                    new PluginGeneratedSerialDescriptor("moe.jalnono.app.api.server.dto.EmailCodeSent", INSTANCE, 1);
            // false marks the element as not optional, in step with the constructor's
            // required-field check.
            pluginGeneratedSerialDescriptor.addElement("retryAfterSeconds", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // One entry per element, in descriptor order: index 0 is read and written as a long.
            return new KSerializer<?>[]{LongSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so no serializers are supplied.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public EmailCodeSent deserialize(@NotNull Decoder decoder) {
            SerialDescriptor descriptor2 = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // Zero is only a placeholder; if the element never arrives, flags stays 0 and the
            // constructor throws rather than keep this value.
            long retryAfterSeconds = 0L;
            int flags = 0;
            boolean decoding = true;
            while (decoding) {
                // Returns the next element index, or -1 when the structure ends; e.g.
                // {"retryAfterSeconds":60} yields 0, which sets flags to 1, then -1, giving new
                // EmailCodeSent(1, 60).
                int idx = beginStructure.decodeElementIndex(descriptor2);
                if (idx == -1) {
                    decoding = false;
                } else if (idx == 0) {
                    retryAfterSeconds = beginStructure.decodeLongElement(descriptor2, 0);
                    flags |= 1;
                } else {
                    // Any index other than 0 cannot be mapped to a field, since the descriptor has
                    // a single element.
                    throw new UnknownFieldException(idx);
                }
            }
            // Closes the structure opened above before the object is built.
            beginStructure.endStructure(descriptor2);
            return new EmailCodeSent(flags, retryAfterSeconds);
        }

        public void serialize(@NotNull Encoder encoder, @NotNull EmailCodeSent value) {
            SerialDescriptor descriptor2 = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            beginStructure.encodeLongElement(descriptor2, 0, value.retryAfterSeconds);
            beginStructure.endStructure(descriptor2);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, Object value) {
            // Untyped entry point required by the serializer interface; a value of any other type
            // fails the cast with ClassCastException.
            serialize(encoder, (EmailCodeSent) value);
        }
    }

    public static final class Companion {
        @NotNull
        public final KSerializer serializer() {
            // Always returns the same singleton, so callers share one descriptor.
            return $serializer.INSTANCE;
        }
    }
}
