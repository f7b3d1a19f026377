package ibbl.core;

import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamDriver;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * Writes beans as XML and reads them back, through XStream. Reading accepts the ibbl types and
 * the usual value types (strings, numbers, dates, arrays and collections).
 */
public class XMLUtil {

    private static final HierarchicalStreamDriver DRIVER = new DomDriver();

    /**
     * One configured XStream per root element name and type: building one costs far more than
     * using it, and a configured XStream is safe to share between threads.
     */
    private static final Map<String, XStream> XSTREAMS = new ConcurrentHashMap<String, XStream>();

    /**
     * Writes the bean under a root element named rootTag.
     */
    public static String toXML(Object bean, String rootTag) {
        return toXML(bean, null, rootTag);
    }

    /**
     * Writes the bean under a root element named rootTag, with a DOCTYPE naming dtdPath when it
     * isn't null.
     */
    public static String toXML(Object bean, String dtdPath, String rootTag) {
        String xml = getXStream(rootTag, bean.getClass()).toXML(bean);
        if (dtdPath != null) {
            xml = "<!DOCTYPE " + rootTag + " SYSTEM \"" + dtdPath + "\">\n" + xml;
        }
        return xml;
    }

    /**
     * Reads what toXML wrote as an object of the given type, whatever its root element is called.
     * Malformed XML throws a runtime exception.
     */
    public static Object toBean(String xml, Class type) {
        HierarchicalStreamReader reader = DRIVER.createReader(new StringReader(xml));
        return getXStream(reader.getNodeName(), type).unmarshal(reader);
    }

    private static XStream getXStream(String rootTag, Class type) {
        return XSTREAMS.computeIfAbsent(rootTag + " " + type.getName(), key -> {
            XStream xstream = new XStream(DRIVER);
            xstream.allowTypesByWildcard(new String[]{"ibbl.**"});
            xstream.alias(rootTag, type);
            return xstream;
        });
    }
}
