import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.xml.sax.InputSource;

import com.dortanex.xpath.xbobpath.XBobPathBuilder;
import com.dortanex.xpath.xbobpath.impl.RegexBasedXBobPathBuilder;
import com.dortanex.xslt.utilities.XSLTTransform;

/**
 * Example: transforms an XML file with an XSLT resource from the class-path, then evaluates
 * an XBobPath on the same document.
 * Arguments: XML file, XSLT resource name, XBobPath.
 */
public class TransformAndQuery
{
    public static void main(String[] args) throws Exception
    {
        final String xml = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
        final XBobPathBuilder builder = new RegexBasedXBobPathBuilder();

        System.out.println(XSLTTransform.transform(xml, args[1]));
        System.out.println(builder.parse(args[2]).evaluate(new InputSource(new StringReader(xml))));
    }
}
