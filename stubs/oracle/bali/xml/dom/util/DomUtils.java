// Stand-in for the host IDE's DomUtils: DOM helpers, plus the host's parsing and writing of XML text.
package oracle.bali.xml.dom.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DomUtils
{
  public static String getLocalName(Node node)
  {
    return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
  }

  public static Node getNamedChild(Node parent, String namespace, String localName)
  {
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (isElement(child) && Objects.equals(namespace, child.getNamespaceURI()) &&
          localName.equals(getLocalName(child)))
        return child;
    }
    return null;
  }

  public static String getTextNodeValue(Node node)
  {
    return node.getTextContent();
  }

  public static boolean isElement(Node node)
  {
    return node != null && node.getNodeType() == Node.ELEMENT_NODE;
  }

  /**
   * The node and every node below it.
   */
  public static Set getNodesInSubtree(TreeTraversal traversal, Node node)
  {
    Set<Node> nodes = new HashSet<Node>();
    nodes.add(node);
    for (Node child = traversal.getFirstChild(node); child != null; child = child.getNextSibling())
      nodes.addAll(getNodesInSubtree(traversal, child));
    return nodes;
  }

  /**
   * The namespace URIs of the elements and attributes in the subtree, without the xmlns
   * declarations.
   */
  public static Set getNamespacesInSubtree(Node node)
  {
    Set<String> namespaces = new HashSet<String>();
    _addNamespaces(node, namespaces);
    return namespaces;
  }

  /**
   * Host side: parses XML text, namespace aware, without fetching external DTDs. Empty text gives
   * an empty document.
   */
  public static Document parse(String text)
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      if (text.isEmpty())
        return factory.newDocumentBuilder().newDocument();
      return factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Cannot parse XML: " + e.getMessage(), e);
    }
  }

  public static Document parse(File file) throws IOException
  {
    return parse(Files.readString(file.toPath(), StandardCharsets.UTF_8));
  }

  /**
   * Host side: writes a document as XML text, keeping its document type.
   */
  public static String serialize(Document document) throws TransformerException
  {
    document.setXmlStandalone(true);
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    DocumentType doctype = document.getDoctype();
    if (doctype != null && doctype.getSystemId() != null)
    {
      transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());
      if (doctype.getPublicId() != null)
        transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctype.getPublicId());
    }
    StringWriter out = new StringWriter();
    transformer.transform(new DOMSource(document), new StreamResult(out));
    return out.toString();
  }

  private static void _addNamespaces(Node node, Set<String> namespaces)
  {
    if (isElement(node))
    {
      namespaces.add(node.getNamespaceURI());
      NamedNodeMap attrs = node.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        String ns = attrs.item(i).getNamespaceURI();
        if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(ns))
          namespaces.add(ns);
      }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      _addNamespaces(child, namespaces);
  }
}
