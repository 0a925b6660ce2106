// Stand-in for Expo modules core: a module, its definition, and the host's call of a function by
// the name that JavaScript uses.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.AsyncFunctionComponent

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData(val name: String?, private val functions: Map<String, (List<Any?>) -> Any?>) {
  fun call(function: String, vararg args: Any?): Any? = functions.getValue(function)(args.asList())
}

@Suppress("FunctionName")
class ModuleDefinitionBuilder {
  private var name: String? = null
  private val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  /**
   * Takes only a body of a String and a Promise, unlike Expo, whose AsyncFunction overloads accept
   * bodies of several argument counts and types.
   */
  fun AsyncFunction(name: String, body: (String, Promise) -> Unit) =
    AsyncFunctionComponent(body).also { functions[name] = it::call }

  fun Function(name: String, body: () -> Any?) {
    functions[name] = { body() }
  }

  fun build() = ModuleDefinitionData(name, functions)
}

@Suppress("FunctionName")
fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block).build()
