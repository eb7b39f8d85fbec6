/*
 * The steps share one static option map, which main fills from the arguments and which path and
 * pathList then read. A text fingerprint of every input is compared with work/inputs.txt, and the
 * run stops early when it matches and all outputs exist. Otherwise unpack turns each AAR into a
 * Lib record, and patchResources, the aapt command and writeLibraryRClasses read those records in
 * that order. The library R classes need the R.txt that aapt writes, so they can only be written
 * after aapt exits cleanly.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android resource step for a Maven-only build (no Gradle, no Android SDK). Run by exec-maven-plugin
 * in generate-sources with the JDK's single-file launcher: {@code java AndroidPrep.java key=value ...}.
 *
 * <ol>
 *   <li>unpacks every AAR (list from dependency:build-classpath, Maven's order) into work/aar/NN-name;
 *   <li>extracts each AAR's classes.jar and libs/*.jar into target/classes (test-scoped AARs into
 *       target/test-classes), so javac and Surefire see them;
 *   <li>rewrites the few library resource constructs that Debian's aapt v1 cannot compile;
 *   <li>runs aapt once (app res first, then each AAR's res as overlays): the app's R.java, the R
 *       classes of every library package that has resources (same ids), and the binary resources
 *       APK (-F) that Robolectric loads;
 *   <li>writes com/android/tools/test_config.properties into target/test-classes.
 * </ol>
 *
 * Keys: aars, testAars (path lists), manifest, res, assets, platform (aapt -I), platformApi (API level
 * of platform), aapt, work, genSrc, classes, testClasses, libraryR (slim|full), self (this file, so
 * that editing it re-runs the step). Skips all work when no input changed.
 *
 * <p>libraryR=slim (default): aapt writes the app's R.java and R.txt; each library's R.java is then
 * written with only the symbols in that library's own R.txt, valued from the app's R.txt (what the
 * Android Gradle plugin does). libraryR=full: aapt --extra-packages writes every library R with all
 * symbols (same ids, ~35x more generated source, javac ~15 s slower).
 */
public class AndroidPrep {

  /**
   * Filled once by main before any path() or pathList() call. Insertion order keeps
   * opts.toString() stable for the fingerprint, and a repeated key keeps its last value.
   */
  private static final Map<String, String> opts = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      // The argument is split at the first '=', so "a=b=c" gives key "a" and value "b=c".
      if (i < 0) throw new IllegalArgumentException("expected key=value, got " + a);
      opts.put(a.substring(0, i), a.substring(i + 1));
    }
    Path work = path("work");
    Path manifest = path("manifest");
    Path res = path("res");
    Path assets = path("assets");
    Path platform = path("platform");
    Path genSrc = path("genSrc");
    Path classes = path("classes");
    Path testClasses = path("testClasses");
    // A non-numeric value throws NumberFormatException before any file is touched.
    int platformApi = Integer.parseInt(opts.getOrDefault("platformApi", "29"));
    String aapt = opts.getOrDefault("aapt", "aapt");
    // Any value other than exactly "full", a typo included, selects slim.
    boolean slimR = !"full".equals(opts.getOrDefault("libraryR", "slim"));
    List<Path> aars = pathList("aars");
    List<Path> testAars = pathList("testAars");
    Path apk = work.resolve("resources.ap_");
    Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");
    Path classesMarker = classes.resolve("META-INF/aar-classes.txt");
    Path testClassesMarker = testClasses.resolve("META-INF/aar-classes.txt");

    if (!Files.isRegularFile(platform)) {
      throw new IllegalStateException("aapt -I file not found: " + platform
          + " (Debian: apt-get install aapt android-framework-res)");
    }

    // ---- up-to-date check -------------------------------------------------------------------
    StringBuilder fp = new StringBuilder(opts.toString()).append('\n');
    // The fingerprint starts with opts.toString(), so changing, adding or reordering any option
    // reruns every step.
    for (Path p : List.of(manifest, res, assets)) fingerprint(p, fp);
    if (opts.containsKey("self")) fingerprint(path("self"), fp);
    for (Path p : aars) fingerprint(p, fp);
    for (Path p : testAars) fingerprint(p, fp);
    Path fpFile = work.resolve("inputs.txt");
    // Both the fingerprint and every output must match; deleting the APK, the test config, either
    // marker or genSrc forces a full rerun even when no input changed.
    if (Files.exists(fpFile) && Files.readString(fpFile).contentEquals(fp) && Files.exists(apk)
        && Files.exists(testConfig) && Files.exists(classesMarker) && Files.exists(testClassesMarker)
        && Files.isDirectory(genSrc)) {
      System.out.println("[android] resources and AAR classes are up to date");
      return;
    }
    long t0 = System.nanoTime();
    // This also removes inputs.txt, so a run that fails at any later point leaves no fingerprint
    // and the next run starts over.
    deleteTree(work);
    deleteTree(genSrc);
    Files.createDirectories(genSrc);

    // ---- 1+2: unpack AARs, classes onto the class path --------------------------------------
    List<Lib> libs = new ArrayList<>();
    int n = 0;
    // The two-digit counter keeps two AARs with the same file name in separate directories, e.g.
    // 00-core and 01-core; past 99 it simply grows to three digits.
    for (Path aar : aars) libs.add(unpack(aar, work.resolve("aar").resolve(String.format("%02d-%s", n++, base(aar))), classes));
    List<Lib> testLibs = new ArrayList<>();
    n = 0;
    // Test AARs are counted from 0 again under test-aar, so their folders never collide with the
    // main ones.
    for (Path aar : testAars) testLibs.add(unpack(aar, work.resolve("test-aar").resolve(String.format("%02d-%s", n++, base(aar))), testClasses));
    // The markers list the AAR paths, and their existence is part of the up-to-date check.
    writeMarker(classesMarker, libs);
    writeMarker(testClassesMarker, testLibs);

    // ---- 3: make library resources digestible for aapt v1 -----------------------------------
    for (Lib lib : libs) if (lib.res != null) patchResources(lib, platformApi);

    // ---- 4: aapt: R.java (+ library R classes) and the resources APK ------------------------
    String appPackage = manifestPackage(manifest);
    // The set drops packages repeated across several AARs. It also supplies the library count in
    // the closing message, in slim mode too.
    Set<String> extraPackages = new LinkedHashSet<>();
    for (Lib lib : libs) {
      if (lib.hasSymbols && lib.pkg != null && !lib.pkg.equals(appPackage)) extraPackages.add(lib.pkg);
    }
    // -f overwrites old output, -m puts R.java under package directories in genSrc, and
    // --auto-add-overlay lets the later -S folders add resources the first one lacks.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.toString(), "-I", platform.toString(), "-J", genSrc.toString(), "-F", apk.toString()));
    // aapt gives the earliest -S folder precedence, so the app's resources override the
    // libraries', and an earlier AAR in Maven order overrides a later one.
    if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
    for (Lib lib : libs) if (lib.res != null) cmd.addAll(List.of("-S", lib.res.toString()));
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    // In slim mode R.txt goes into work and is read back after aapt. In full mode packages are
    // joined with ':', and the flag is left out when no library has symbols.
    if (slimR) {
      cmd.addAll(List.of("--output-text-symbols", work.toString()));
    } else if (!extraPackages.isEmpty()) {
      cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
    }
    Files.createDirectories(work);
    // Written before the run so that a failure message can point to it; the arguments are joined
    // with plain spaces and no quoting.
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      // inheritIO sends aapt's messages straight into the build log.
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + aapt + " (Debian: apt-get install aapt)", e);
    }
    // waitFor blocks until aapt ends; a non-zero exit stops the build before the test config or
    // the fingerprint is written.
    if (p.waitFor() != 0) {
      throw new IllegalStateException("aapt failed (exit " + p.exitValue() + "); command in "
          + work.resolve("aapt-command.txt"));
    }

    if (slimR) writeLibraryRClasses(libs, appPackage, work.resolve("R.txt"), genSrc);

    // ---- 5: tell Robolectric where the compiled resources are -------------------------------
    Files.createDirectories(testConfig.getParent());
    // Absolute paths let the test runner find the files whatever its working directory.
    String props = "# written by buildtools/AndroidPrep.java; read by Robolectric (DefaultManifestFactory)\n"
        + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_custom_package=" + appPackage + "\n";
    Files.writeString(testConfig, props);

    // Written last, so the fingerprint only exists after every step has succeeded.
    Files.writeString(fpFile, fp);
    System.out.printf("[android] %d AARs (%d test), R for %s + %d library packages, %s in %.1f s%n",
        libs.size(), testLibs.size(), appPackage, extraPackages.size(), apk.getFileName(),
        (System.nanoTime() - t0) / 1e9);
  }

  // ------------------------------------------------------------------------------------------

  static final class Lib {
    /**
     * Source AAR, used in the marker files and in the error and missing-symbol messages.
     */
    final Path aar;
    /**
     * Per-AAR unpack folder holding res/, AndroidManifest.xml and R.txt.
     */
    final Path dir;
    /**
     * Null when the AAR has no res folder; such a library gets no -S and is not patched.
     */
    Path res;
    /**
     * Null when there is no manifest or no package attribute; such a library gets no R class.
     */
    String pkg;
    /**
     * True only for a non-empty R.txt; without it the library gets no R class.
     */
    boolean hasSymbols;

    Lib(Path aar, Path dir) {
      this.aar = aar;
      this.dir = dir;
    }
  }

  /**
   * Only the jars and the resource files are taken; any other entry in the AAR is ignored. All
   * AARs extract into the same classesOut with REPLACE_EXISTING, so when two of them hold the same
   * class file, the later one in the list wins.
   */
  static Lib unpack(Path aar, Path dir, Path classesOut) throws IOException {
    Lib lib = new Lib(aar, dir);
    Files.createDirectories(dir);
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      for (ZipEntry e : java.util.Collections.list(zip.entries())) {
        if (e.isDirectory()) continue;
        String name = e.getName();
        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
          try (InputStream in = zip.getInputStream(e)) {
            extractJar(in, classesOut);
          }
        } else if (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
          // An entry whose path leaves dir, such as "../x", throws instead of being written.
          Path target = safeResolve(dir, name);
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
    Path res = dir.resolve("res");
    if (Files.isDirectory(res)) lib.res = res;
    Path rTxt = dir.resolve("R.txt");
    lib.hasSymbols = Files.exists(rTxt) && Files.size(rTxt) > 0;
    Path m = dir.resolve("AndroidManifest.xml");
    if (Files.exists(m)) lib.pkg = manifestPackage(m);
    return lib;
  }

  /**
   * The stream is not closed here; the caller's try-with-resources closes the entry stream it
   * wraps.
   */
  static void extractJar(InputStream jar, Path out) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      // Every jar carries META-INF/MANIFEST.MF, and skipping it stops the jars from overwriting
      // each other's copy; other META-INF files are still copied, the last one winning.
      if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
      Path target = safeResolve(out, e.getName());
      Files.createDirectories(target.getParent());
      // ZipInputStream signals end of data at the end of the current entry, so copy reads only
      // that entry.
      Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // ---- library R classes from R.txt ----------------------------------------------------------

  /** "int attr colorPrimary 0x7f030001" / "int[] styleable ActionBar { 0x7f03, ... }" */
  private static final Pattern SYMBOL = Pattern.compile("^(int\\[\\]|int)\\s+(\\w+)\\s+(\\w+)\\s+(.*)$");

  /**
   * A library's own R.txt holds its ids from its own build, and only its names are kept; type and
   * value come from the app table. E.g. "int attr colorPrimary 0x7f010005" in the library and "int
   * attr colorPrimary 0x7f030001" in the app give "public static final int colorPrimary =
   * 0x7f030001;". Styleable values such as "{ 0x7f03, ... }" are copied as they are and are valid
   * array initializers.
   */
  static void writeLibraryRClasses(List<Lib> libs, String appPackage, Path appRTxt, Path genSrc) throws IOException {
    // When the app table repeats a "type name" key, the last line wins.
    Map<String, String[]> app = new LinkedHashMap<>(); // "type name" -> {javaType, value}
    for (String line : Files.readAllLines(appRTxt)) {
      Matcher m = SYMBOL.matcher(line.trim());
      if (m.matches()) app.put(m.group(2) + " " + m.group(3), new String[] {m.group(1), m.group(4)});
    }
    // package -> type -> (name -> line); several AARs may share a package
    Map<String, Map<String, Map<String, String>>> byPackage = new LinkedHashMap<>();
    List<String> missing = new ArrayList<>();
    for (Lib lib : libs) {
      // The same filter as extraPackages, so both modes cover the same packages.
      if (!lib.hasSymbols || lib.pkg == null || lib.pkg.equals(appPackage)) continue;
      // TreeMap sorts the nested classes by type name, and AARs sharing a package merge into one
      // R.
      Map<String, Map<String, String>> types = byPackage.computeIfAbsent(lib.pkg, k -> new java.util.TreeMap<>());
      for (String line : Files.readAllLines(lib.dir.resolve("R.txt"))) {
        Matcher m = SYMBOL.matcher(line.trim());
        if (!m.matches()) continue;
        String[] v = app.get(m.group(2) + " " + m.group(3));
        if (v == null) { // resource not in the merged table (e.g. only in a dropped -v31 folder)
          missing.add(lib.pkg + ".R." + m.group(2) + "." + m.group(3) + "  (" + lib.aar.getFileName() + ")");
          continue;
        }
        String decl = "    public static final " + v[0] + " " + m.group(3) + " = "
            + v[1] + ";\n";
        // A name repeated by a second AAR replaces the declaration but keeps its first position.
        types.computeIfAbsent(m.group(2), k -> new LinkedHashMap<>()).put(m.group(3), decl);
      }
    }
    for (Map.Entry<String, Map<String, Map<String, String>>> e : byPackage.entrySet()) {
      StringBuilder sb = new StringBuilder("/* generated by buildtools/AndroidPrep.java from R.txt */\n")
          .append("package ").append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String>> t : e.getValue().entrySet()) {
        sb.append("\n  public static final class ").append(t.getKey()).append(" {\n    private ")
            .append(t.getKey()).append("() {}\n");
        t.getValue().values().forEach(sb::append);
        sb.append("  }\n");
      }
      sb.append("}\n");
      // Package "a.b" becomes genSrc/a/b/R.java.
      Path out = genSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb);
    }
    // The list is written even when empty, in work next to R.txt.
    Path missingFile = appRTxt.resolveSibling("r-symbols-without-resource.txt");
    Files.write(missingFile, missing);
    if (!missing.isEmpty()) {
      System.out.println("[android] note: " + missing.size() + " library R.txt symbols have no resource in the"
          + " merged table (listed in " + missingFile.getFileName() + ")");
    }
  }

  // ---- aapt v1 compatibility rewrites (library resources only) -------------------------------

  private static final Pattern API_QUALIFIER = Pattern.compile(".*-v(\\d+)$");
  /**
   * Turns <id name="x"/> into <item type="id" name="x"/>.
   */
  private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * Both patterns drop format from an <attr> naming an android: attribute, for either attribute
   * order; any other attribute between the two stops the match.
   */
  private static final Pattern ANDROID_ATTR_FORMAT_1 =
      Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  private static final Pattern ANDROID_ATTR_FORMAT_2 =
      Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
  /**
   * Turns <dimen name="x">50%p</dimen> into a fraction item; a '%' is required and 'p' is
   * optional, so plain sizes like 12dp are left alone.
   */
  private static final Pattern FRACTION_DIMEN =
      Pattern.compile("<dimen\\s+name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");

  /**
   * Edits the unpacked copies in place. With platformApi 29, values-v31 and values-night-v31 are
   * deleted and values-v28 is kept. Symbols that existed only in deleted folders later land in the
   * missing list.
   */
  static void patchResources(Lib lib, int platformApi) throws IOException {
    try (Stream<Path> dirs = Files.list(lib.res)) {
      for (Path d : (Iterable<Path>) dirs::iterator) {
        Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
        if (m.matches() && Integer.parseInt(m.group(1)) > platformApi) {
          // e.g. values-v31 referencing @android:color/system_* that API 29's framework lacks
          deleteTree(d);
        }
      }
    }
    // The walk runs after the deletions, so removed folders are not visited.
    try (Stream<Path> files = Files.walk(lib.res)) {
      for (Path f : (Iterable<Path>) files::iterator) {
        if (!f.toString().endsWith(".xml") || !Files.isRegularFile(f)) continue;
        String s = Files.readString(f, StandardCharsets.UTF_8);
        String t = s;
        // Applies to every values folder, qualified ones such as values-v21 included.
        if (f.getParent().getFileName().toString().startsWith("values")) {
          // Throws and stops the whole build rather than passing aapt input it cannot compile.
          if (t.contains("<macro")) {
            throw new IllegalStateException(lib.aar.getFileName() + " uses <macro> resources (aapt2 only): "
                + "aapt v1 cannot compile it; pick an older version (material <= 1.6.0)");
          }
          t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
          t = ANDROID_ATTR_FORMAT_1.matcher(t).replaceAll("<attr name=\"$1\"");
          t = ANDROID_ATTR_FORMAT_2.matcher(t).replaceAll("<attr name=\"$1\"");
          t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
          // aapt2 resolves forward references to ids declared later in the file; aapt v1 needs @+id
          t = t.replace("\"@id/", "\"@+id/");
        }
        // Only changed files are rewritten.
        if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
      }
    }
  }

  // ---- helpers ------------------------------------------------------------------------------

  private static final Pattern PACKAGE_ATTR = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  /**
   * DOTALL lets the tag span lines, and the lazy [^>]*? keeps the match inside the first
   * <manifest> tag. Returns null when there is no package attribute.
   */
  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = PACKAGE_ATTR.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Every key read this way is required; a missing one throws.
   */
  static Path path(String key) {
    String v = opts.get(key);
    if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
    return Paths.get(v);
  }

  /**
   * Splits on ':' on Unix and ';' on Windows, so "a.aar:b.aar:" gives two paths and the blank tail
   * is dropped. A value still starting "${" counts as empty.
   */
  static List<Path> pathList(String key) {
    String v = opts.getOrDefault(key, "");
    List<Path> out = new ArrayList<>();
    if (v.startsWith("${")) return out; // property left unset by dependency:build-classpath
    for (String s : v.split(java.io.File.pathSeparator)) if (!s.isBlank()) out.add(Paths.get(s));
    return out;
  }

  /**
   * "core-1.9.0.aar" gives "core-1.9.0"; only a trailing ".aar" is removed.
   */
  static String base(Path aar) {
    return aar.getFileName().toString().replaceFirst("\\.aar$", "");
  }

  /**
   * Both sides are normalized, so "res/../../x" resolves outside root and throws.
   */
  static Path safeResolve(Path root, String entry) {
    Path p = root.resolve(entry).normalize();
    if (!p.startsWith(root.normalize())) throw new IllegalStateException("bad zip entry " + entry);
    return p;
  }

  /**
   * One AAR path per line; an empty list still writes an empty file, which counts as present.
   */
  static void writeMarker(Path marker, List<Lib> libs) throws IOException {
    Files.createDirectories(marker.getParent());
    StringBuilder sb = new StringBuilder();
    for (Lib l : libs) sb.append(l.aar).append('\n');
    Files.writeString(marker, sb);
  }

  /**
   * An absent path adds "path -", so its later appearance changes the fingerprint. Otherwise each
   * regular file adds "path size mtimeMillis" in sorted order, and a plain file walks to itself. A
   * content edit that keeps both size and mtime goes unnoticed.
   */
  static void fingerprint(Path p, StringBuilder sb) throws IOException {
    if (!Files.exists(p)) {
      sb.append(p).append(" -\n");
      return;
    }
    try (Stream<Path> s = Files.walk(p)) {
      s.filter(Files::isRegularFile).sorted().forEach(f -> {
        try {
          sb.append(f).append(' ').append(Files.size(f)).append(' ')
              .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        } catch (IOException e) {
          // Wrapped to leave the lambda; it ends main with the original cause.
          throw new UncheckedIOException(e);
        }
      });
    }
  }

  /**
   * Reverse sorted order puts children before parents, e.g. work/aar/00-x/res before
   * work/aar/00-x, so each directory is empty when deleted.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
    }
  }
}
