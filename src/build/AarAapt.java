import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs Debian's aapt (v1) on the app's res plus the res of every unpacked AAR.
 *
 * AARs made by AGP 7+/aapt2 hold things aapt v1 rejects, so their res is first copied, rewritten:
 *  - folders with a -vNN qualifier above the framework's API level (framework-res.apk is API 29) are
 *    left out (they name attributes/colours that API 29 lacks, e.g. material's values-v31);
 *  - aapt2's inline XML ({@code <aapt:attr>}) goes to files of its own (x__inline0.xml, ...);
 *  - {@code <macro>} (aapt2 only) is expanded in place and dropped;
 *  - {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}, and every @+id/x of the
 *    AAR's XML files is also declared in values/aar_layout_ids.xml (aapt v1 rejects a forward @id/x);
 *  - {@code <dimen name="x">30%</dimen>} becomes {@code <item type="dimen" name="x">30%</item>};
 *  - an attribute listed twice in one declare-styleable is listed once, and a framework attribute
 *    listed there loses its format= (aapt v1 takes that as a redefinition);
 *  - a framework attribute the framework lacks (android:lStar, API 31) becomes the local attribute
 *    android_lStar, so the styleable field keeps its name (ColorStateListItem_android_lStar).
 *
 * Arguments (key=value): aapt, framework, manifest, res (the app's, may repeat, first wins),
 * aars (folder of unpacked AARs: one sub-folder each with res/, AndroidManifest.xml, R.txt),
 * work (scratch folder), gen (R.java out), apk (resource APK out), extraPackages (colon separated),
 * maxApi (default 29), inputs (more files/folders whose change means a rerun, e.g. this script).
 * It does nothing when the APK and the app's R.java are newer than all inputs.
 *
 * Run with the JDK's source launcher: java AarAapt.java key=value ...
 */
public class AarAapt {
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");
  static final Map<String, String> macros = new LinkedHashMap<>();
  static Set<String> frameworkAttrs = new HashSet<>();

  public static void main(String[] args) throws Exception {
    Map<String, List<String>> o = new LinkedHashMap<>();
    for (String a : args) {
      int eq = a.indexOf('=');
      o.computeIfAbsent(a.substring(0, eq), k -> new ArrayList<>()).add(a.substring(eq + 1));
    }
    String aapt = one(o, "aapt", "aapt");
    Path framework = Path.of(one(o, "framework", "/usr/share/android-framework-res/framework-res.apk"));
    Path manifest = Path.of(one(o, "manifest", null));
    Path aars = Path.of(one(o, "aars", null));
    Path work = Path.of(one(o, "work", null));
    Path gen = Path.of(one(o, "gen", null));
    Path apk = Path.of(one(o, "apk", null));
    int maxApi = Integer.parseInt(one(o, "maxApi", "29"));
    List<String> appRes = o.getOrDefault("res", List.of());

    // up to date? (outputs newer than every input: this script, manifest, app res, AAR folders)
    Path rJava = gen.resolve(manifestPackage(manifest).replace('.', '/')).resolve("R.java");
    if (Files.isRegularFile(apk) && Files.isRegularFile(rJava)) {
      long built = Math.min(Files.getLastModifiedTime(apk).toMillis(), Files.getLastModifiedTime(rJava).toMillis());
      List<Path> inputs = new ArrayList<>(List.of(manifest, aars));
      for (String r : appRes) inputs.add(Path.of(r));
      long newest = 0;
      for (Path in : inputs) newest = Math.max(newest, newestIn(in));
      for (String e : o.getOrDefault("inputs", List.of())) newest = Math.max(newest, newestIn(Path.of(e)));
      if (newest < built) {
        System.out.println("[aapt] up to date");
        return;
      }
    }
    frameworkAttrs = frameworkAttributes(aapt, framework);

    // AAR folders, in a stable order
    List<Path> libs;
    try (Stream<Path> s = Files.list(aars)) {
      libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
    }
    // pass 1: macros from every AAR
    for (Path lib : libs) {
      for (Path values : valuesFiles(lib.resolve("res"))) collectMacros(values);
    }
    // pass 2: rewritten copies
    deleteTree(work);
    List<String> resDirs = new ArrayList<>(appRes);
    Set<String> packages = new LinkedHashSet<>();
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      if (Files.isDirectory(res)) {
        Path out = work.resolve(lib.getFileName()).resolve("res");
        copyRes(res, out, maxApi);
        if (Files.isDirectory(out)) resDirs.add(out.toString()); // an AAR may ship an empty res/
      }
      Path rTxt = lib.resolve("R.txt");
      Path libManifest = lib.resolve("AndroidManifest.xml");
      if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && Files.isRegularFile(libManifest)) {
        packages.add(manifestPackage(libManifest)); // the AAR's classes use <package>.R
      }
    }
    for (String extra : o.getOrDefault("extraPackages", List.of())) {
      for (String p : extra.split(":")) if (!p.isBlank()) packages.add(p.trim());
    }
    packages.remove(manifestPackage(manifest));

    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework.toString()));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", apk.getParent().toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    StringBuilder shown = new StringBuilder(cmd.get(0) + " " + cmd.get(1));
    for (String c : cmd.subList(2, cmd.size())) shown.append(c.startsWith("-") ? " \\\n  " : " ").append(c);
    Files.writeString(apk.resolveSibling("aapt-command.txt"), shown + "\n");
    System.out.println("[aapt] " + resDirs.size() + " res folders, R for " + (packages.size() + 1) + " packages");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "), command in " + apk.resolveSibling("aapt-command.txt"));
  }

  static long newestIn(Path p) throws IOException {
    if (!Files.exists(p)) return 0;
    try (Stream<Path> s = Files.walk(p)) {
      return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
    }
  }

  static String one(Map<String, List<String>> o, String k, String def) {
    List<String> v = o.get(k);
    if (v == null || v.isEmpty()) {
      if (def == null) throw new IllegalArgumentException("missing " + k + "=...");
      return def;
    }
    return v.get(0);
  }

  static Set<String> frameworkAttributes(String aapt, Path framework) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
    Set<String> names = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)");
    try (var r = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      String line;
      while ((line = r.readLine()) != null) {
        Matcher m = spec.matcher(line);
        if (m.find()) names.add(m.group(1));
      }
    }
    p.waitFor();
    if (names.isEmpty()) throw new IllegalStateException("no attributes read from " + framework);
    return names;
  }

  static String manifestPackage(Path manifest) throws Exception {
    return parse(manifest).getDocumentElement().getAttribute("package");
  }

  static List<Path> valuesFiles(Path res) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values"))
          .sorted().collect(Collectors.toList());
    }
  }

  static void collectMacros(Path values) throws Exception {
    String text = Files.readString(values);
    if (!text.contains("<macro")) return;
    NodeList nl = parse(values).getDocumentElement().getElementsByTagName("macro");
    for (int i = 0; i < nl.getLength(); i++) {
      Element e = (Element) nl.item(i);
      macros.put(e.getAttribute("name"), e.getTextContent().trim());
    }
  }

  static String expandMacros(String s) {
    for (int round = 0; round < 10 && s.contains("@macro/"); round++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group());
        m.appendReplacement(b, Matcher.quoteReplacement(v));
      }
      m.appendTail(b);
      s = b.toString();
    }
    return s;
  }

  static void copyRes(Path res, Path out, int maxApi) throws Exception {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
    Set<String> ids = new java.util.TreeSet<>();
    Pattern newId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    for (Path f : files) {
      String folder = f.getParent().getFileName().toString();
      Matcher q = API_QUALIFIER.matcher(folder);
      if (q.find() && Integer.parseInt(q.group(1)) > maxApi) continue;
      Path dest = out.resolve(res.relativize(f).toString());
      Files.createDirectories(dest.getParent());
      if (!f.toString().endsWith(".xml")) {
        Files.copy(f, dest);
      } else if (folder.startsWith("values")) {
        Document d = parse(f);
        fixValues(d);
        write(d, dest);
      } else {
        String text = Files.readString(f);
        Matcher m = newId.matcher(text);
        while (m.find()) ids.add(m.group(1));
        if (text.contains("aapt:attr")) {
          Document d = parse(f);
          extractInlineXml(d, folder, dest);
          expandMacrosInTree(d.getDocumentElement());
          write(d, dest);
        } else {
          Files.writeString(dest, text.contains("@macro/") ? expandMacros(text) : text);
        }
      }
    }
    if (!ids.isEmpty()) { // aapt v1 does not see an @+id/x that comes after an @id/x use
      StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Files.createDirectories(out.resolve("values"));
      Files.writeString(out.resolve("values").resolve("aar_layout_ids.xml"), b.append("</resources>\n"));
    }
  }

  /**
   * aapt2's inline resources: {@code <aapt:attr name="android:drawable"><vector .../></aapt:attr>}
   * inside an element. aapt v1 does not know them, so each child goes to a file of its own next
   * to the parent file (same type), and the parent element gets the attribute pointing at it.
   */
  static void extractInlineXml(Document d, String folder, Path dest) throws Exception {
    NodeList found = d.getElementsByTagName("aapt:attr");
    List<Element> inline = new ArrayList<>();
    for (int i = found.getLength() - 1; i >= 0; i--) inline.add((Element) found.item(i)); // innermost first
    String type = folder.contains("-") ? folder.substring(0, folder.indexOf('-')) : folder;
    String base = dest.getFileName().toString().replaceFirst("\\.xml$", "");
    Element root = d.getDocumentElement();
    int n = 0;
    for (Element attr : inline) {
      Element child = null;
      for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (c instanceof Element) { child = (Element) c; break; }
      }
      Element parent = (Element) attr.getParentNode();
      parent.removeChild(attr);
      if (child == null) continue;
      String name = base + "__inline" + n++;
      Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element copy = (Element) nd.importNode(child, true);
      nd.appendChild(copy);
      NamedNodeMap rootAttrs = root.getAttributes();
      for (int i = 0; i < rootAttrs.getLength(); i++) {
        Node a = rootAttrs.item(i);
        if (a.getNodeName().startsWith("xmlns:") && !a.getNodeName().equals("xmlns:aapt") && !copy.hasAttribute(a.getNodeName())) {
          copy.setAttribute(a.getNodeName(), a.getNodeValue());
        }
      }
      expandMacrosInTree(copy);
      write(nd, dest.resolveSibling(name + ".xml"));
      parent.setAttribute(attr.getAttribute("name"), "@" + type + "/" + name);
    }
    root.removeAttribute("xmlns:aapt");
  }

  static void fixValues(Document d) {
    Element root = d.getDocumentElement();
    List<Element> children = new ArrayList<>();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) children.add((Element) n);
    }
    for (Element e : children) {
      switch (e.getTagName()) {
        case "macro":
          root.removeChild(e);
          break;
        case "id": {
          Element item = d.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          while (e.getFirstChild() != null) item.appendChild(e.getFirstChild());
          root.replaceChild(item, e);
          break;
        }
        case "dimen": {
          if (!e.getTextContent().trim().endsWith("%")) break;
          Element item = d.createElement("item"); // aapt v1 takes a fraction only as <item type="dimen">
          item.setAttribute("name", e.getAttribute("name"));
          item.setAttribute("type", "dimen");
          item.setTextContent(e.getTextContent().trim());
          root.replaceChild(item, e);
          break;
        }
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          List<Element> attrs = new ArrayList<>();
          for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("attr")) attrs.add((Element) n);
          }
          for (Element a : attrs) {
            String name = a.getAttribute("name");
            if (!seen.add(name)) { e.removeChild(a); continue; }
            if (name.startsWith("android:") && frameworkAttrs.contains(name.substring(8))) {
              a.removeAttribute("format"); // aapt v1 reads a format on android:x as redefining it
            } else if (name.startsWith("android:")) {
              a.setAttribute("name", "android_" + name.substring(8));
              if (!a.hasAttribute("format")) a.setAttribute("format", name.equals("android:lStar") ? "float"
                  : "reference|string|integer|float|boolean|color|dimension|fraction");
            }
          }
          break;
        }
        default:
          break;
      }
    }
    expandMacrosInTree(root);
  }

  static void expandMacrosInTree(Node n) {
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
      String v = n.getNodeValue();
      if (v != null && v.contains("@macro/")) n.setNodeValue(expandMacros(v));
      return;
    }
    NamedNodeMap attrs = n.getAttributes();
    if (attrs != null) {
      for (int i = 0; i < attrs.getLength(); i++) {
        Node a = attrs.item(i);
        if (a.getNodeValue().contains("@macro/")) a.setNodeValue(expandMacros(a.getNodeValue()));
      }
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacrosInTree(c);
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory f0 = DocumentBuilderFactory.newInstance();
    f0.setNamespaceAware(false);
    return f0.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document d, Path dest) throws Exception {
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    t.transform(new DOMSource(d), new StreamResult(dest.toFile()));
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
