/*
 * Carries one required int, type, as a navigation key, together with its kotlinx.serialization
 * serializer. The Companion hands out the shared $serializer, which writes type as element 0 and,
 * when reading, records each element seen as a bit in seen0 before calling the two-argument
 * constructor. That constructor insists bit 0 is set, while the one-argument constructor is for
 * direct use. Equality and hash depend only on type.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import moe.ixtenia.meets.UnknownFieldThrower;

@Serializable
public final class CategoryScreen implements NavKey {
    public static final Companion Companion = new Companion();
    public final int type;

    /**
     * Decoding entry point: seen0 = 1 means type was read and is stored; seen0 = 0 means it was
     * absent and construction fails.
     */
    public CategoryScreen(int seen0, int type) {
        if (1 == (seen0 & 1)) {
            this.type = type;
        } else {
            // Passes the mask, the required mask 1 and the descriptor so the error can name the
            // missing field.
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws
            throw null;
        }
    }

    public CategoryScreen(int type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof CategoryScreen ? this.type == ((CategoryScreen) obj).type : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so type 3 hashes to 3.
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return "CategoryScreen(type=" + this.type + ")";
    }

    public static final class Companion {
        public final KSerializer<CategoryScreen> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Deprecated
    public static final class $serializer implements GeneratedSerializer<CategoryScreen> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("moe.jalnono.app.nav.CategoryScreen", INSTANCE, 1);
            // false marks type as having no default, which is why the decoding constructor rejects
            // a missing bit.
            generatedDescriptor.addElement("type", false);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One entry per descriptor element, in index order: IntSerializer for type at index 0.
            return new KSerializer[]{IntSerializer.INSTANCE};
        }

        @Override
        public final CategoryScreen deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            boolean decoding = true;
            int seen0 = 0;
            int type = 0;
            while (decoding) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
                if (decodeElementIndex == -1) {
                    decoding = false;
                } else if (decodeElementIndex != 0) {
                    // Any index other than 0 is unknown for this one-element descriptor; the null
                    // return is reached only if the thrower returns.
                    UnknownFieldThrower.throwUnknownField(decodeElementIndex);
                    return null;
                } else {
                    // A repeated type element overwrites the earlier value; the bit is set either
                    // way.
                    type = beginStructure.decodeIntElement(serialDescriptor, 0);
                    seen0 |= 1;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            return new CategoryScreen(seen0, type);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, CategoryScreen value) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // type is written unconditionally because it has no default to skip.
            output.encodeIntElement(serialDescriptor, 0, value.type);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // No type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
