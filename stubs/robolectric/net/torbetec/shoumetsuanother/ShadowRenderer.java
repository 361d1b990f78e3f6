// Stand-in for the device's GL driver (there is none under Robolectric), installed as a shadow of GLES20
// by robolectric.properties: glGetString(GL_RENDERER) answers the renderer's name, a plain one by default.
package net.torbetec.shoumetsuanother;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowRenderer {
    static String renderer = "Stand-in GL Renderer";

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_RENDERER ? renderer : null;
    }
}
