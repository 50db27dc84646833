package moe.jalnono.app.nav

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** A saved back stack is its keys encoded through navSerializersModule; decoding must give them back. */
class NavKeySerializersTest {
    @Test
    fun backStackKeysRoundTrip() {
        // Like the saved state's encoder, keep the class name beside the value, not inside it:
        // CategoryScreen and MoreMangaPageRoute have a "type" property, Json's default discriminator.
        val json = Json {
            serializersModule = navSerializersModule
            useArrayPolymorphism = true
        }
        val serializer = ListSerializer(PolymorphicSerializer(NavKey::class))
        val stack = listOf(
            MainRoute.INSTANCE,
            AboutPageRoute.INSTANCE,
            CategoryScreen(2),
            LoginRoute(1, true),
            VideoInfoPageRoute("name", "/page", 1),
        )
        val text = json.encodeToString(serializer, stack)
        val decoded = json.decodeFromString(serializer, text)
        assertEquals(stack, decoded)
        assertSame(MainRoute.INSTANCE, decoded[0])
        assertSame(AboutPageRoute.INSTANCE, decoded[1])
        assertEquals(text, json.encodeToString(serializer, decoded))
    }
}
