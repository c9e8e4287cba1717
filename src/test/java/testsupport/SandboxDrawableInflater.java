package testsupport;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Drawables named by class (the framework's progress spinners) load in Robolectric's sandbox:
 * resources made with the public Resources constructor (AppCompat's wrappers) otherwise hand the
 * inflater the system class loader, whose classes are not Drawables of the sandbox. Named in
 * robolectric.properties.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {

	@RealObject
	private DrawableInflater real;

	@Implementation
	protected void __constructor__(Resources res, ClassLoader classLoader) {
		Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
				ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
	}
}
