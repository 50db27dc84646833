// Some branches reach library-internal coroutine and serialization types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package moe.jalnono.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRailDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import io.ktor.openapi.GenericElement
import io.ktor.openapi.Parameter
import io.ktor.openapi.PathItem
import io.ktor.openapi.RequestBody
import io.ktor.openapi.Response
import io.ktor.openapi.Server
import io.ktor.openapi.Xml
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import moe.jalnono.app.ui.account.RoleBadge

/**
 * This is the two-argument counterpart: classId selects a direction-aware transition, an OpenAPI
 * object rebuilt with new extensions, a CoroutineContext fold step, a serializer lookup, or
 * composable content run through callComposable.
 */
class NaviAnimeLambda2 : (Any?, Any?) -> Any? {
    private val classId: Byte

    constructor(classId: Byte) {
        this.classId = classId
    }

    // Always builds the role badge content, whatever the argument.
    constructor(ignored: Int) {
        // Because this sets classId to 24, invoke still expects a Composer in p1 and an Int of
        // changed flags in p2.
        this.classId = 24
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0.toByte() -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // p2 picks the direction. With 1, the new content enters from a tenth of its width
                // on the right and the old content leaves to the left. With 0 or any other value,
                // both go the opposite way. For a width of 1000, the start offset is +100 for 1
                // and -100 otherwise.
                when (p2 as Int) {
                    0 -> ContentTransform(slideInHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                        { -it / 10 }), scope.slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        tween(durationMillis = 300)
                    ))

                    1 -> ContentTransform(slideInHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                        { it / 10 }), scope.slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Left,
                        tween(durationMillis = 300)
                    ))

                    else -> ContentTransform(slideInHorizontally(
                        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
                        { -it / 10 }), scope.slideOutOfContainer(
                        AnimatedContentTransitionScope.SlideDirection.Right,
                        tween(durationMillis = 300)
                    ))
                }
            }

            1.toByte() -> {
                var parameter = p1 as Parameter
                val extensions = p2 as Map<String, GenericElement>
                // Branches 1 through 6 each build a new OpenAPI object from the properties of p1
                // listed here and put the map from p2 in as extensions. p1 itself is not
                // reassigned.
                return Parameter(
                    name = parameter.name,
                    `in` = parameter.`in`,
                    description = parameter.description,
                    required = parameter.required,
                    deprecated = parameter.deprecated,
                    schema = parameter.schema,
                    content = parameter.content,
                    style = parameter.style,
                    explode = parameter.explode,
                    allowReserved = parameter.allowReserved,
                    allowEmptyValue = parameter.allowEmptyValue,
                    example = parameter.example,
                    examples = parameter.examples,
                    extensions = extensions
                )
            }

            2.toByte() -> {
                var pathItem = p1 as PathItem
                val extensions = p2 as Map<String, GenericElement>
                return PathItem(
                    summary = pathItem.summary,
                    description = pathItem.description,
                    put = pathItem.put,
                    post = pathItem.post,
                    delete = pathItem.delete,
                    options = pathItem.options,
                    get = pathItem.get,
                    head = pathItem.head,
                    patch = pathItem.patch,
                    trace = pathItem.trace,
                    servers = pathItem.servers,
                    parameters = pathItem.parameters,
                    extensions = extensions
                )
            }

            3.toByte() -> {
                var requestBody = p1 as RequestBody
                val extensions = p2 as Map<String, GenericElement>
                return RequestBody(
                    description = requestBody.description,
                    content = requestBody.content,
                    required = requestBody.required,
                    extensions = extensions
                )
            }

            4.toByte() -> {
                var response = p1 as Response
                val extensions = p2 as Map<String, GenericElement>
                return Response(
                    description = response.description,
                    headers = response.headers,
                    content = response.content,
                    links = response.links,
                    extensions = extensions
                )
            }

            5.toByte() -> {
                var server = p1 as Server
                val extensions = p2 as Map<String, GenericElement>
                return Server(
                    url = server.url,
                    description = server.description,
                    extensions = extensions
                )
            }

            6.toByte() -> {
                var xml = p1 as Xml
                val extensions = p2 as Map<String, GenericElement>
                return Xml(
                    name = xml.name,
                    namespace = xml.namespace,
                    prefix = xml.prefix,
                    attribute = xml.attribute,
                    wrapped = xml.wrapped,
                    extensions = extensions
                )
            }

            7.toByte() -> {
                var acc = p1 as String
                var element = p2 as CoroutineContext.Element
                // This is a fold step that builds a comma-separated list. Starting from "", the
                // first element gives "A" and the next gives "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            8.toByte() -> {
                var context = p1 as CoroutineContext
                var element = p2 as CoroutineContext.Element
                // This combines element into context, replacing any element with the same key and
                // keeping a ContinuationInterceptor outermost. For example, [Job, Dispatcher] plus
                // Name becomes ((Job, Name), Dispatcher). If nothing else remains after removing
                // the key, the element alone is returned. If the interceptor is the only thing
                // left, the result is (element, interceptor).
                var minusKey = context.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) element else {
                    val interceptor = minusKey[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(minusKey, element) else {
                        val left = minusKey.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) CombinedContext(
                            element,
                            interceptor
                        ) else CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

            9.toByte() -> {
                var context = p1 as CoroutineContext
                var element = p2 as CoroutineContext.Element
                // Branches 9 and 10 both add the element to the context with the standard plus
                // operator.
                context.plus(element)
            }

            10.toByte() -> {
                var context = p1 as CoroutineContext
                var element = p2 as CoroutineContext.Element
                context.plus(element)
            }

            11.toByte() -> {
                var accumulator = p1 as Boolean
                var element = p2 as CoroutineContext.Element
                // Returns the accumulator unchanged whatever the element is.
                accumulator
            }

            12.toByte() -> {
                var accumulator = p1
                var element = p2
                // Compares the two arguments with ==, so the result depends on their equals.
                accumulator == element
            }

            13.toByte() -> {
                var accumulator = p1 as Int
                var element = p2 as CoroutineContext.Element
                // Each step adds 1, so folding from 0 over a context yields its number of
                // elements.
                accumulator + 1
            }

            14.toByte() -> {
                var threadId = p1
                var element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // This counts ThreadContextElements, and other elements leave the accumulator
                    // unchanged. Folding from 0, the first match returns the element itself. A
                    // non-Int accumulator counts as 1, so the second match gives 2 and the third
                    // gives 3.
                    var result = (if (threadId is Int) threadId else null) ?: 1
                    if (result == 0) element else result + 1
                } else threadId
            }

            15.toByte() -> {
                var result = p1 as ThreadContextElement<*>?
                var element = p2 as CoroutineContext.Element
                // This keeps the first ThreadContextElement found. Once the result is non-null,
                // later elements are ignored, and it stays null if none is found.
                if (result != null) result else if (element is ThreadContextElement<*>) element else null
            }

            16.toByte() -> {
                var indicator = p1 as ThreadState
                var element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    var threadContextElement = element as ThreadContextElement<Any?>
                    // For each ThreadContextElement, the thread context is switched to
                    // indicator.context. The value returned from that call is stored at slot i,
                    // and the element is stored at the same slot. Both arrays share the one index,
                    // so values[k] always belongs to elements[k]. Incrementing i only after the
                    // value is stored keeps the next element from overwriting it.
                    var oldValue = threadContextElement.updateThreadContext(indicator.context)
                    val index = indicator.i
                    indicator.values[index] = oldValue
                    indicator.i = index + 1
                    indicator.elements[index] = threadContextElement
                }
                indicator
            }

            17.toByte() -> {
                var type = p1 as KClass<Any>
                var typeArguments = p2 as List<KType>
                // One serializer is built per type argument from an empty module, and !! throws
                // NullPointerException if none comes back. The lambda reads the first type
                // argument's classifier, so if it runs on an empty list the [0] access throws.
                val serializers = EmptySerializersModule().serializersForParameters(typeArguments, true)!!
                type.parametrizedSerializerOrNull(serializers) { typeArguments[0].classifier }
            }

            18.toByte() -> {
                var type = p1 as KClass<Any>
                var typeArguments = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(typeArguments, true)!!
                // This is the same lookup as branch 17, but a found serializer is wrapped to
                // accept null. If no serializer is found, the result stays null because of ?.
                type.parametrizedSerializerOrNull(serializers) { typeArguments[0].classifier }?.nullable
            }

            19.toByte() -> {
                // Branches 19 through 28 and the else branch run composable content through
                // callComposable, with p1 as the Composer and p2 as the changed flags. Most of
                // them show a single fixed Text label.
                callComposable(p1, p2) {
                    Text(
                        "有新版本！",
                    )
                }
            }

            20.toByte() -> {
                callComposable(p1, p2) {
                    Box(contentAlignment = Alignment.Center) {
                        // An outer box centers a 120 dp square. The square is clipped to the
                        // theme's large shape, filled with the background color and padded by 12
                        // dp, so the progress indicator sits centered inside it.
                        Box(
                            modifier = Modifier.size(120.dp)
                                .clip(MaterialTheme.shapes.large)
                                .background(
                                    color = MaterialTheme.colorScheme.background,
                                    shape = RectangleShape
                                ).padding(12.dp), Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }

            21.toByte() -> {
                callComposable(p1, p2) { Text("公告") }
            }

            22.toByte() -> {
                // This returns the rail's default window insets as a value rather than emitting
                // any UI.
                callComposable(p1, p2) { WideNavigationRailDefaults.windowInsets }
            }

            23.toByte() -> {
                callComposable(p1, p2) {
                    // These are the insets of the system bars and display cutout together, limited
                    // to the top, bottom and start sides, so the end side contributes nothing.
                    WindowInsets.systemBars.union(WindowInsets.displayCutout)
                        .only(WindowInsetsSides.Vertical + WindowInsetsSides.Start)
                }
            }

            24.toByte() -> {
                // Shows the role badge with no arguments.
                callComposable(p1, p2) { RoleBadge() }
            }

            25.toByte() -> {
                callComposable(p1, p2) {
                    Text(
                        "6 位数字",
                    )
                }
            }

            26.toByte() -> {
                callComposable(p1, p2) {
                    Text(
                        "新密码",
                    )
                }
            }

            27.toByte() -> {
                callComposable(p1, p2) {
                    Text(
                        "至少 8 位",
                    )
                }
            }

            28.toByte() -> {
                callComposable(p1, p2) {
                    Text(
                        "确认新密码",
                    )
                }
            }

            else -> {
                // Any classId outside 0–28 reaches this label, including values passed to the
                // primary constructor.
                callComposable(p1, p2) {
                    Text(
                        "邮箱",
                    )
                }
            }
        }
    }
}

// Composable lambdas compile to functions of (Composer, changed flags); run one with the caller's composer.
private fun <T> callComposable(composer: Any?, changed: Any?, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer as Composer, changed as Int)
