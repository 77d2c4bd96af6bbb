/*
 * Gives composable code the Resources of the composition's LocalContext. Reading
 * LocalConfiguration first, even though its value is discarded, makes the caller recompose when
 * the configuration changes, such as locale or orientation, so it reads resources again. The trace
 * calls run only while tracing is active.
 */
package ui.compose.res;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ComposeResources {
    public static final Resources resolveResources(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1554054999, $changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:30)");
        }
        $composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        Object consume = $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Resources result = ((Context) consume).getResources();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return result;
    }
}
