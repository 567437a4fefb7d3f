// Android resource/AAR step for a Maven build without Gradle (Java 17 single-file program).
// Run by exec-maven-plugin in generate-sources:  java src/build/AndroidBuild.java key=value...
//
//  1. unpacks every AAR listed in aars= (compile scope, in dependency order) into work=,
//     and copies the classes of classes.jar and libs/*.jar into classes=
//     (AARs in testAars= go to testClasses=, without resources);
//  2. rewrites the few aapt2-only constructs in the AARs' res/ so aapt1 accepts them
//     (<macro>, <id>, <dimen>NN%</dimen>, format= on android: attrs in styleables, @id/ forward refs);
//  3. runs aapt1: app res first (wins), then each AAR's res as overlay; writes resources apk (apk=),
//     full R.java for the manifest package and for extraPackages= (same ids), and R.txt;
//  4. writes a slim R.java for every library package from the AAR's R.txt with the final ids;
//  5. writes com/android/tools/test_config.properties for Robolectric (binary resources).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
  /**
   * Arguments as key=value pairs, filled once in main and read by every static helper here; req()
   * turns an absent required key into an error naming it.
   */
  static Map<String, String> a = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so a value may itself contain '='. A repeated key
    // keeps its last value.
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(req("work"));
    Path gen = Paths.get(req("gen"));
    Path classes = Paths.get(req("classes"));
    Path testClasses = Paths.get(req("testClasses"));
    Files.createDirectories(work); Files.createDirectories(gen);

    List<Lib> libs = new ArrayList<>();
    // The libs list keeps the order of aars=. That order sets the overlay order of the -S
    // directories and decides which library writes a package's slim R when two libraries share a
    // package.
    for (Path aar : listFile(req("aars"))) libs.add(unpack(aar, work, classes, true));
    // Test AARs are unpacked with withRes=false and their Lib is discarded, so they never reach
    // aapt or the slim R step.
    if (a.containsKey("testAars")) for (Path aar : listFile(a.get("testAars"))) unpack(aar, work, testClasses, false);

    // aapt1 compatibility rewrites of freshly unpacked library resources; macros are global across
    // libraries and are removed by the rewrite, so they are kept in work/macros.properties
    Properties macros = new Properties();
    Path macroFile = work.resolve("macros.properties");
    // Loading the saved macros first lets references resolve to macros from libraries unpacked on
    // an earlier run, whose definitions are already stripped.
    if (Files.exists(macroFile)) try (Reader r = Files.newBufferedReader(macroFile)) { macros.load(r); }
    Pattern macroDef = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    // Every fresh library is scanned before any file is rewritten at the next step, because a
    // macro defined in one AAR can be used in another. A later definition of the same name
    // overwrites an earlier one.
    for (Lib l : libs) if (l.fresh) for (Path f : xmlFiles(l.res)) if (isValues(f)) {
      Matcher m = macroDef.matcher(read(f));
      while (m.find()) macros.setProperty(m.group(1), m.group(2).trim());
    }
    try (Writer w = Files.newBufferedWriter(macroFile)) { macros.store(w, null); }
    // The rewrite throws on any @macro/ name missing from the collected set, which stops the build
    // before aapt runs.
    for (Lib l : libs) if (l.fresh) for (Path f : xmlFiles(l.res)) fixForAapt1(f, macros, macroDef);

    // aapt1
    Path apk = Paths.get(req("apk"));
    Path symbols = work.resolve("app-symbols");
    Files.createDirectories(symbols); Files.createDirectories(apk.getParent());
    // -m writes R.java under gen in package subdirectories, and -f overwrites existing outputs.
    // --auto-add-overlay lets an overlay directory add resources that the earlier directories do
    // not define.
    List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", req("manifest"), "-I", req("framework"), "-J", gen.toString(),
        "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
    // aapt1 gives -S directories priority from left to right. The library directories follow in
    // aars= order, so an earlier AAR beats a later one on a clash.
    if (Files.isDirectory(Paths.get(req("res")))) { cmd.add("-S"); cmd.add(req("res")); }
    for (Lib l : libs) if (Files.isDirectory(l.res)) { cmd.add("-S"); cmd.add(l.res.toString()); }
    String assets = a.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    // extraPackages is colon-separated, the form aapt expects; the skip set below splits it on ':'
    // in the same way.
    if (!a.getOrDefault("extraPackages", "").isEmpty()) { cmd.add("--extra-packages"); cmd.add(a.get("extraPackages")); }
    if (!a.getOrDefault("customPackage", "").isEmpty()) { cmd.add("--custom-package"); cmd.add(a.get("customPackage")); }
    if (!a.getOrDefault("renameManifestPackage", "").isEmpty()) { cmd.add("--rename-manifest-package"); cmd.add(a.get("renameManifestPackage")); }
    Process p;
    try {
      // Stderr is merged into stdout, so the single full read below drains both streams before
      // waitFor. This keeps the child from blocking on a full pipe.
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run aapt (apt-get install -y aapt): " + e.getMessage());
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      System.err.println(String.join(" ", cmd)); System.err.println(out);
      throw new IllegalStateException("aapt failed");
    }

    // slim R classes for library packages, ids taken from the app's R.txt
    String appPackage = manifestPackage(Paths.get(req("manifest")));
    // These packages already got a full R.java from aapt and must not be overwritten by a slim
    // one.
    Set<String> skip = new HashSet<>(Arrays.asList(a.getOrDefault("extraPackages", "").split(":")));
    skip.add(appPackage);
    // Adding "" when customPackage is unset matches no library, because manifestPackage's pattern
    // needs at least one character.
    skip.add(a.getOrDefault("customPackage", ""));
    Map<String, String> ids = new HashMap<>();
    for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
      String[] t = line.split(" ", 4);
      // Each line is keyed by type and name; for example "int string app_name 0x7f0b001c" gives
      // the key "string app_name". The split limit of 4 keeps an int[] styleable's brace list
      // whole in the last field, and shorter lines are ignored.
      if (t.length == 4) ids.put(t[1] + " " + t[2], line);
    }
    Set<String> done = new HashSet<>();
    for (Lib l : libs) {
      // pkg is null when the AAR has no manifest or no package attribute. done.add lets only the
      // first library with a given package write its R.
      if (l.pkg == null || skip.contains(l.pkg) || !done.add(l.pkg)) continue;
      Path rtxt = l.dir.resolve("R.txt");
      // A library with a missing or empty R.txt gets no R class.
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      writeSlimR(l.pkg, Files.readAllLines(rtxt), ids, gen);
    }

    // Robolectric: build-system API properties
    if (a.containsKey("testConfig")) {
      Path tc = Paths.get(a.get("testConfig"));
      Files.createDirectories(tc.getParent());
      Properties props = new Properties();
      // Absolute paths let the test runner resolve the files from any working directory.
      props.setProperty("android_merged_manifest", Paths.get(req("manifest")).toAbsolutePath().toString());
      props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
      props.setProperty("android_custom_package", appPackage);
      try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "generated by src/build/AndroidBuild.java"); }
    }
  }

  /**
   * dir is the unpack directory under work and res is its res folder. pkg is the manifest package.
   * fresh is true only when the AAR was unpacked in this run, which means its res still holds the
   * raw constructs that need rewriting.
   */
  static class Lib { Path dir, res; String pkg; boolean fresh; }

  static Lib unpack(Path aar, Path work, Path classesDir, boolean withRes) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Lib l = new Lib();
    l.dir = work.resolve(name); l.res = l.dir.resolve("res");
    Path stamp = l.dir.resolve(".unpacked");
    // The AAR is re-unpacked when the stamp is missing, the stamp is older than the AAR, or the
    // marker in the classes dir is gone. The marker check recopies classes after that directory
    // alone was cleaned.
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0
        || !Files.exists(classesDir.resolve(".aar-" + name))) {
      // The old tree is deleted so that files from an earlier version of the AAR cannot survive.
      deleteTree(l.dir);
      Files.createDirectories(l.dir);
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          if (e.isDirectory()) continue;
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = z.getInputStream(e)) { unzipClasses(in, classesDir); }
          } else if (withRes && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
            // Resource entries for an API level above maxResApi are skipped here, so they never
            // reach aapt.
            if (n.startsWith("res/") && tooNew(n)) continue;
            Path t = l.dir.resolve(n);
            Files.createDirectories(t.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
          }
        }
      }
      Files.createDirectories(classesDir);
      // The marker and the stamp are written only after every entry is copied, so an interrupted
      // unpack is redone on the next run.
      Files.write(classesDir.resolve(".aar-" + name), new byte[0]);
      Files.write(stamp, new byte[0]);
      l.fresh = true;
    }
    Path mf = l.dir.resolve("AndroidManifest.xml");
    // The package is read on every run, including runs where the AAR was not re-unpacked.
    if (Files.exists(mf)) l.pkg = manifestPackage(mf);
    return l;
  }

  /** res/values-v31/x.xml is dropped when maxResApi=29 (framework to link against lacks API 30+). */
  static boolean tooNew(String entry) {
    String max = a.get("maxResApi");
    if (max == null || max.isEmpty()) return false;
    // For example, "res/values-v31/x.xml" and "res/values-night-v31/x.xml" give 31, which is
    // dropped when maxResApi=29. "res/layout/x.xml" has no -vNN and is kept.
    Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(entry);
    return m.find() && Integer.parseInt(m.group(1)) > Integer.parseInt(max);
  }

  static void unzipClasses(InputStream jar, Path dest) throws IOException {
    ZipInputStream z = new ZipInputStream(jar);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // && binds tighter than ||, so META-INF entries are skipped unless they are under
      // META-INF/services/.
      if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
      Path t = dest.resolve(n).normalize();
      // The path is normalized and checked so that an entry such as "../x.class", which would
      // resolve outside dest, is skipped.
      if (!t.startsWith(dest)) continue;
      Files.createDirectories(t.getParent());
      // Files.copy reads only the current entry, because the stream ends at the entry boundary
      // until getNextEntry is called.
      Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Reads the file once and applies every edit to the string in memory. The file is written back
   * only if the text changed, so untouched files keep their timestamps.
   */
  static void fixForAapt1(Path f, Properties macros, Pattern macroDef) throws IOException {
    String t = read(f), n = t;
    if (n.contains("@macro/")) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(n);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.getProperty(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + f);
        // quoteReplacement makes '$' or '\' in a macro value literal text rather than group
        // syntax.
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb); n = sb.toString();
    }
    // Files count as values files by their parent directory name (values, values-v21,
    // values-night, ...). All other XML, such as layouts, takes the @id branch.
    if (isValues(f)) {
      n = macroDef.matcher(n).replaceAll("");
      // Both the self-closing and the empty-body form of <id> become <item type="id">.
      n = n.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      n = n.replaceAll("<id name=\"([^\"]*)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      // Two patterns are needed because format= may come before or after name=. Only android:
      // attributes lose their format.
      n = n.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]*)\"", "<attr name=\"$1\"");
      n = n.replaceAll("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
      // For example, <dimen name="x">50%</dimen> becomes <item name="x" type="dimen"
      // format="fraction">50%</item>. A %p suffix and a minus sign are kept.
      n = n.replaceAll("<dimen name=\"([^\"]*)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>",
          "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    } else {
      // A plain @id/ reference becomes @+id/, so an id used before the file that declares it still
      // gets created.
      n = n.replace("\"@id/", "\"@+id/");
    }
    if (!n.equals(t)) Files.writeString(f, n);
  }

  static void writeSlimR(String pkg, List<String> libSymbols, Map<String, String> ids, Path gen) throws IOException {
    // The TreeMap orders the nested classes by type name, which keeps the generated file stable
    // between runs.
    Map<String, StringBuilder> types = new TreeMap<>();
    int missing = 0;
    for (String line : libSymbols) {
      String[] t = line.split(" ", 4);
      if (t.length < 4) continue;
      // A library symbol is kept only if the final app R.txt has the same type and name. Its value
      // is then the app's final id, so library code and app code see one number.
      String fin = ids.get(t[1] + " " + t[2]);
      if (fin == null) { missing++; continue; } // e.g. only defined in a dropped -vNN dir
      String[] f = fin.split(" ", 4);
      // f[0] is int or int[], f[2] is the name and f[3] is the final value. For example, the
      // library line "int attr colorPrimary 0x7f010000" with the app line "int attr colorPrimary
      // 0x7f030012" yields "public static final int colorPrimary = 0x7f030012;" in class attr.
      types.computeIfAbsent(t[1], k -> new StringBuilder())
          .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
          .append(f[3].trim()).append(";\n");
    }
    StringBuilder sb = new StringBuilder("/* generated by AndroidBuild from R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> e : types.entrySet())
      sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    sb.append("}\n");
    if (missing > 0) System.out.println("AndroidBuild: " + pkg + ": " + missing + " R.txt symbols not in the linked table, left out");
    // Package dots become directories, for example a.b.c becomes gen/a/b/c/R.java.
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
  }

  static String manifestPackage(Path mf) throws IOException {
    // Returns the first package="..." in the file's text, or null if there is none.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(mf));
    return m.find() ? m.group(1) : null;
  }

  static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

  static List<Path> xmlFiles(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    // The walk is recursive and keeps paths ending in .xml. A missing directory gives an empty
    // list instead of an exception.
    try (var s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).toList(); }
  }

  static List<Path> listFile(String f) throws IOException {
    // A missing list file counts as empty. Entries are separated by the platform path separator,
    // and blank entries are dropped.
    String s = Files.exists(Paths.get(f)) ? Files.readString(Paths.get(f)).trim() : "";
    List<Path> r = new ArrayList<>();
    for (String p : s.split(File.pathSeparator)) if (!p.isBlank()) r.add(Paths.get(p.trim()));
    return r;
  }

  static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }

  static String req(String k) {
    String v = a.get(k);
    if (v == null) throw new IllegalArgumentException("missing " + k + "=");
    return v;
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order deletes children before their parent directories, which Files.delete requires.
    try (var s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p); }
  }
}
