package ui.compose.res;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import vector.VectorXmlParser;
import vector.VectorXmlReader;

public abstract class VectorResourceLoader {
    /**
     * Reads a vector drawable node by node until the parser reaches the end.
     */
    public static final VectorCache.Entry loadVectorResource(Resources.Theme theme, Resources res, XmlResourceParser parser, int resId) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        VectorXmlReader xmlReader = new VectorXmlReader(parser, 0, 2, null);
        androidx.compose.ui.graphics.vector.d_2.a_2 group = VectorXmlParser.createBuilder(xmlReader, res, theme, attrs);
        int tintMode = 0;
        while (!VectorXmlParser.isAtEnd(parser)) {
            // The value returned for one node is passed into the next call, so nodes must be
            // parsed in document order.
            tintMode = VectorXmlParser.parseNode(xmlReader, res, attrs, theme, group, tintMode);
            parser.next();
        }
        // The entry pairs the built result with resId.
        return new VectorCache.Entry(group.e(), resId);
    }
}
