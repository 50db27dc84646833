/*
 * Carries one optional boolean, isRegister, defaulting to false, as a navigation key, together
 * with its kotlinx.serialization serializer. The $serializer writes isRegister as element 0 only
 * when needed and, when reading, marks it in bit 0 of seen0 before calling the two-argument
 * constructor, which falls back to false when that bit is clear. The no-argument constructor
 * builds the default key; equality and hash follow isRegister alone.
 */
package moe.jalnono.app.nav;

import androidx.navigation3.runtime.NavKey;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import moe.ixtenia.meets.UnknownFieldThrower;

@Serializable
public final class LoginRoute implements NavKey {
    public static final Companion Companion = new Companion();
    public final boolean isRegister;

    /**
     * Also the only constructor that can produce true: new LoginRoute(1, true) keeps it, while new
     * LoginRoute(0, true) yields false because bit 0 is clear.
     */
    public LoginRoute(int seen0, boolean isRegister) {
        if ((seen0 & 1) == 0) {
            this.isRegister = false;
        } else {
            this.isRegister = isRegister;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginRoute) {
                LoginRoute loginRoute = (LoginRoute) obj;
                return this.isRegister == loginRoute.isRegister;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isRegister);
    }

    @Override
    public final String toString() {
        return "LoginRoute(isRegister=" + this.isRegister + ")";
    }

    public LoginRoute() {
        this.isRegister = false;
    }

    public static final class Companion {
        public final KSerializer<LoginRoute> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Deprecated
    public static final class $serializer implements GeneratedSerializer<LoginRoute> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("moe.jalnono.app.nav.LoginRoute", INSTANCE, 1);
            // true marks the element optional, matching the false default, so a missing field is
            // accepted, unlike CategoryScreen's type.
            generatedDescriptor.addElement("isRegister", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Index 0 maps to BooleanSerializer for isRegister.
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        public final LoginRoute deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            int seen0 = 0;
            boolean isRegister = false;
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                // -1 is CompositeDecoder.DECODE_DONE; an input with no elements leaves seen0 at 0
                // and decodes to false.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex != 0) {
                    // Indexes other than 0 are unknown here; the null return is reached only if
                    // the thrower returns.
                    UnknownFieldThrower.throwUnknownField(decodeElementIndex);
                    return null;
                } else {
                    // A repeated element overwrites the earlier value and sets bit 0 again.
                    isRegister = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                    seen0 |= 1;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            return new LoginRoute(seen0, isRegister);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, LoginRoute value) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // The default value is written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.isRegister) {
                // With isRegister false and defaults skipped, an empty structure is written, and
                // decoding it gives false again through the seen0 check.
                output.encodeBooleanElement(serialDescriptor, 0, value.isRegister);
            }
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // No type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
