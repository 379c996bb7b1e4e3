/*
 * Robolectric tests of the generated view bindings. One is parameterized over every binding class
 * beside ActivityMainBinding's class file: it inflates each by reflection with the app's theme and
 * checks its root and every instance field. The other sets the store notice binding's variables
 * and checks its counters and save button.
 */
package app.ui.binding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melvarel.managerapp.R
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Wraps the Robolectric application in the app's theme, so theme attributes in the layouts
 * resolve.
 */
private fun inflater() =
    LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Manager))

/** Every compiled binding class with an inflate() inflates its layout with the app's theme and binds every view. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingsInflateTest(private val name: String) {
    companion object {
        /**
         * Lists the class files in ActivityMainBinding's directory, drops nested classes (names
         * with $), sorts them, and keeps those with an inflate method; loading with initialize
         * false runs no static initializers.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> =
            File(ViewBinding::class.java.getResource("/app/ui/binding/ActivityMainBinding.class")!!.toURI()).parentFile
                .list()!!.filter { !it.contains('$') }.map { it.removeSuffix(".class") }.sorted()
                .filter { name -> Class.forName("app.ui.binding.$name", false, ViewBinding::class.java.classLoader).methods.any { it.name == "inflate" } }
                .map { arrayOf<Any>(it) }
    }

    @Test
    fun inflatesAndBindsEveryView() {
        val type = Class.forName("app.ui.binding.$name")
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        val binding = try {
            // Reflection wraps what inflate throws; its cause is rethrown with the binding's name
            // so the failing layout is named.
            inflate.invoke(null, inflater(), null, false) as ViewBinding
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw AssertionError("$name: ${e.cause}", e.cause)
        }
        assertNotNull("$name.getRoot()", binding.root)
        // A View field must also hold an instance of its declared type.
        type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { field ->
            assertNotNull("$name.${field.name} not bound", field.get(binding))
            if (View::class.java.isAssignableFrom(field.type)) assertTrue("$name.${field.name}", field.type.isInstance(field.get(binding)))
        }
    }
}

/** The data binding of the store notice screen recounts the texts and enables saving after its variables change. */
@RunWith(RobolectricTestRunner::class)
class StoreNoticeBindingTest {
    @Test
    fun countsAndEnablesSave() {
        val binding = StoreNoticeBinding.inflate(inflater(), null, false)
        // The bound expressions are applied once the main looper runs, so it is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0/30", binding.titleCount.text.toString())
        assertFalse(binding.saveButton.isEnabled)
        binding.setTitle("휴무 안내")
        binding.setDescription("오늘은 쉽니다")
        shadowOf(Looper.getMainLooper()).idle()
        // The title "휴무 안내" is 5 characters with its space, and the description "오늘은 쉽니다" is 7.
        assertEquals("5/30", binding.titleCount.text.toString())
        assertEquals("7/500", binding.descriptionCount.text.toString())
        assertTrue(binding.saveButton.isEnabled)
    }
}
