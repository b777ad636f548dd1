import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec plugin, generate-sources): unpacks the AARs that Maven copied, puts their
 * classes on the class path, stages the app's and the AARs' resources in a form Debian's aapt v1 reads,
 * links them once against API 29 framework-res plus a stub of newer framework names, and writes R
 * classes for the app's packages and for each library.
 *
 * Arguments: key=value pairs: basedir, target, aapt, frameworkRes, packages (colon list of the app's other packages).
 */
public class AarRes {
    static Map<String, String> arg = new HashMap<>();
    static Path base, target, android;

    public static void main(String[] a) throws Exception {
        for (String s : a) { int i = s.indexOf('='); arg.put(s.substring(0, i), s.substring(i + 1)); }
        base = Paths.get(arg.get("basedir"));
        target = Paths.get(arg.get("target"));
        android = target.resolve("android");
        List<Path> mainAars = unpack("main", target.resolve("classes"));
        unpack("test", target.resolve("test-classes"));

        Path staged = android.resolve("staged");
        deleteTree(staged);
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", arg.get("frameworkRes"), "-I", frameworkStub().toString(),
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", android.resolve("resources.ap_").toString(),
                "--output-text-symbols", android.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("-S"); cmd.add(stage(base.resolve("src/main/res"), staged.resolve("app"), true).toString());
        for (Path aar : mainAars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(stage(res, staged.resolve(aar.getFileName()), false).toString()); }
        }
        cmd.add("--extra-packages"); cmd.add(arg.get("packages"));
        deleteTree(target.resolve("generated-sources/r"));
        Files.createDirectories(target.resolve("generated-sources/r"));
        run(cmd);
        libraryR(mainAars);
    }

    /** Unzips each AAR of one scope and extracts its jars into the given class folder. */
    static List<Path> unpack(String scope, Path classes) throws IOException {
        Path from = android.resolve("aar-files").resolve(scope);
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(from)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(from)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            Path dir = android.resolve("aar").resolve(scope).resolve(aar.getFileName().toString());
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, n -> true);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, n -> n.endsWith(".class") && !n.startsWith("META-INF/"));
            out.add(dir);
        }
        return out;
    }

    static void unzip(InputStream in, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a res folder, rewriting the few aapt2-only forms that aapt v1 doesn't read. */
    static Path stage(Path res, Path to, boolean app) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dirName = f.getParent().getFileName().toString();
            if (app && dirName.equals("navigation")) dirName = "xml";
            Path out = to.resolve(dirName).resolve(f.getFileName().toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                 .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>")
                 .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>")
                 .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
                 .replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            for (int i = 0; i < 5 && x.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
            if (!dirName.startsWith("values")) x = x.replace("\"@id/", "\"@+id/").replace("\"@navigation/", "\"@xml/");
            Files.writeString(out, x);
        }
        return to;
    }

    /** Builds the stub "android" package that adds the API 30-35 framework names with their real ids. */
    static Path frameworkStub() throws Exception {
        Path stub = base.resolve("build-support/framework-stub");
        Path apk = android.resolve("framework-stub.apk");
        Files.createDirectories(android);
        run(List.of(arg.get("aapt"), "package", "-f", "-x", "-M", stub.resolve("AndroidManifest.xml").toString(),
                "-S", stub.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** Writes each library's R with its own symbols and the ids of the final resource table. */
    static void libraryR(List<Path> aars) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
        }
        Set<String> appPackages = new HashSet<>(Arrays.asList(arg.get("packages").split(":")));
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
            // Packages whose R the sources hold already (androidx lifecycle/savedstate view-tag ids) keep it.
            if (!m.find() || appPackages.contains(m.group(1))
                    || Files.exists(base.resolve("src/main/java").resolve(m.group(1).replace('.', '/')).resolve("R.java"))) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2]))
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0] + " " + p[2]);
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> pkg : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String entry : type.getValue()) {
                    String[] p = entry.split(" ");
                    String v = values.get(type.getKey() + " " + p[1]);
                    sb.append("    public static final ").append(p[0].equals("int[]") ? "int[] " : "int ").append(p[1])
                      .append(" = ").append(p[0].equals("int[]") ? v.replace("{", "new int[]{") : v).append(";\n");
                }
                sb.append("  }\n");
            }
            Path out = target.resolve("generated-sources/r").resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        for (String line : out.split("\n"))
            if (!line.isBlank() && !line.contains("is beyond type entryCount") && !line.startsWith("ResourceType W") && !line.contains("Package not found for resource #0101")) System.out.println(line);
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
