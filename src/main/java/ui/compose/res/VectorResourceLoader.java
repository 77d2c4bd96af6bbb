package ui.compose.res;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser;
import androidx.compose.ui.graphics.vector.compat.XmlVectorParser_androidKt;
import androidx.compose.ui.res.ImageVectorCache;

public abstract class VectorResourceLoader {
    /**
     * The caller must close the parser.
     */
    public static final ImageVectorCache.ImageVectorEntry loadVectorResource(Resources.Theme theme, Resources res, XmlResourceParser parser, int resId) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        AndroidVectorParser xmlReader = new AndroidVectorParser(parser, 0);
        ImageVector.Builder group = XmlVectorParser_androidKt.createVectorImageBuilder(xmlReader, res, theme, attrs);
        int tintMode = 0;
        // Each vector node is parsed in turn until the parser reaches the end; the int each call
        // returns is passed into the next call, starting from 0.
        while (!XmlVectorParser_androidKt.isAtEnd(parser)) {
            tintMode = XmlVectorParser_androidKt.parseCurrentVectorNode(xmlReader, res, attrs, theme, group, tintMode);
            // Advancing after every node is what moves the loop forward.
            parser.next();
        }
        // The cache entry pairs the built ImageVector with resId.
        return new ImageVectorCache.ImageVectorEntry(group.build(), resId);
    }
}
