/*
 * Build step run by Maven (`java build/AndroidRes.java <project dir>`): does what the Android build
 * tools would. Unpacks the AARs that Maven copied to target/aar (their classes into target/classes,
 * their res/ for linking), links the app's res with theirs by Debian's aapt into
 * target/resources.apk, generates the libraries' R classes into target/generated-sources/r, and
 * points Robolectric at the apk.
 *
 * aapt v1 insists on attr being type 0x01, but androidx/fragment/R.java gives anim 0x01 and attr
 * 0x03: the link runs with the two exchanged in a copy of public.xml, then they are exchanged back
 * in the apk (resources.arsc and binary XML) and in the generated R classes.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.*;

/**
 * main runs each step once, in order; the helpers below keep no state between calls.
 */
public class AndroidRes {
    /**
     * Passed to aapt with -I, so android: attributes and styles resolve against it without being
     * packed into the output apk.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder, and every other path hangs off its target folder.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path unpacked = target.resolve("aar-x"), classes = target.resolve("classes");
        Path genR = target.resolve("generated-sources/r"), appRes = target.resolve("app-res");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // Files.list throws when target/aar is missing. Sorting by file name fixes the unpack
        // order, and with it which class wins a name clash in target/classes.
        try (Stream<Path> aars = Files.list(target.resolve("aar"))) {
            for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                // Each AAR gets its own folder named after its file without .aar; for example,
                // x-1.0.aar unpacks to aar-x/x-1.0.
                Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
                unzip(Files.readAllBytes(aar), dir, null);
                // Only .class entries go to target/classes, and a later jar overwrites an earlier
                // jar's class of the same name.
                for (Path jar : jars(dir)) unzip(Files.readAllBytes(jar), classes, ".class");
                // Every AAR must carry an AndroidManifest.xml, or readString throws and the step
                // stops.
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                // Only the first package attribute counts. The collected names go to aapt's
                // --extra-packages, so R classes are made for those packages too.
                if (m.find()) packages.add(m.group(1));
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    // The library res is patched in place before its path is queued, so aapt reads
                    // the patched files.
                    fixLibraryRes(res);
                    // material wins over the other libraries on a clash
                    resDirs.add(aar.getFileName().toString().startsWith("material-") ? 0 : resDirs.size(), res.toString());
                }
            }
        }
        // the app's res first, with public.xml's anim and attr type ids exchanged for aapt
        deleteTree(appRes);
        // The app's res is copied rather than edited, so the swap never touches src/main/res.
        // deleteTree first clears what an earlier run left.
        copyTree(base.resolve("src/main/res"), appRes);
        Path pub = appRes.resolve("values/public.xml");
        // Requires values/public.xml to exist, or readString throws.
        Files.writeString(pub, swapIds(Files.readString(pub)));
        // Index 0 puts the app res ahead of every library, material included.
        resDirs.add(0, appRes.toString());

        // Emptied so that no R class from an earlier run survives the walk below.
        deleteTree(genR);
        Files.createDirectories(genR);
        Path apk = target.resolve("resources.apk");
        // -f overwrites an existing apk. -m creates the package folders under -J.
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", genR.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", packages)));
        // One -S per folder, in resDirs order. aapt takes the leftmost match, so the app res beats
        // material, which beats the other libraries.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        // inheritIO sends aapt's output and errors into the Maven log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the step before the generated R files or the apk are changed.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the first commit's own R classes are the ones compiled
        Files.delete(genR.resolve("com/zentavo/inn_powermrs_n/R.java"));
        Files.delete(genR.resolve("androidx/fragment/R.java"));
        try (Stream<Path> files = Files.walk(genR)) {
            // Each R.java left has its 0x7f01 and 0x7f03 literals exchanged back, so it matches
            // the apk once swapApk has run.
            for (Path r : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
                Files.writeString(r, swapIds(Files.readString(r)));
        }
        swapApk(apk);

        // Written under test-classes so the file is on the test classpath; the value is the apk's
        // absolute path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n");
    }

    /**
     * classes.jar comes first when present, then every entry of libs in Files.list order, with no
     * check that it is a jar.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) { libs.forEach(jars::add); }
        return jars;
    }

    /**
     * onlySuffix null keeps every file entry; otherwise only names that end in it are kept.
     */
    static void unzip(byte[] zip, Path dest, String onlySuffix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // module-info.class is skipped at any depth, even when the suffix is .class.
                if (e.isDirectory() || name.endsWith("module-info.class")) continue;
                if (onlySuffix != null && !name.endsWith(onlySuffix)) continue;
                // The entry name is resolved under dest and its . and .. parts are folded.
                Path out = dest.resolve(name).normalize();
                // Parent folders are made here, since an archive need not list its folders as
                // entries.
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry, because ZipInputStream stops at the
                // entry's end. REPLACE_EXISTING lets a later archive overwrite a file.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt v1 can't read in newer libraries' resources. */
    static void fixLibraryRes(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                // folder is the immediate parent's name, such as values-v21 or layout-land, and is
                // matched by prefix below.
                String s = Files.readString(f), folder = f.getParent().getFileName().toString(), t = s;
                if (folder.startsWith("values")) {
                    // For example, <id name="a"/> becomes <item type="id" name="a"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // format is dropped only when it comes before an android: name. For example,
                    // <attr format="string" name="android:text" becomes <attr name="android:text";
                    // any other attr keeps its format.
                    t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                } else if (folder.startsWith("layout")) {
                    // Every "@id/ reference in a layout becomes "@+id/, so aapt creates the id
                    // instead of rejecting an id it has not seen.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                // Only changed files are written back.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    /** Exchanges the type ids 0x01 and 0x03 of package 0x7f in hex literals. */
    static String swapIds(String s) {
        // Matches 0x7f01 or 0x7f03 followed by four hex digits. For example, 0x7f030012 becomes
        // 0x7f010012; 0x7f020012 and framework ids stay as they are.
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-fA-F]{4})").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
        return m.appendTail(sb).toString();
    }

    /**
     * The same exchange on an int: 0x7f010005 gives 0x7f030005. Ids of other packages, such as
     * 0x0101xxxx, and ids of other types pass unchanged.
     */
    static int swapId(int id) {
        int type = (id >>> 16) & 0xff;
        if ((id >>> 24) != 0x7f || (type != 1 && type != 3)) return id;
        // The mask clears the type byte before the other type id is put in its place.
        return (id & 0xff00ffff) | ((type == 1 ? 3 : 1) << 16);
    }

    /**
     * Every entry is rewritten into memory, and the apk file is overwritten only after the ZipFile
     * that reads it has closed.
     */
    static void swapApk(Path apk) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipFile zip = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(buf)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                // wrap shares data's array, so the swap methods patch the bytes that are written
                // out below.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // For a STORED entry, ZipOutputStream needs the size and CRC before putNextEntry
                // or it throws; for DEFLATED entries it computes them while writing.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.write(apk, buf.toByteArray());
    }

    static void swapValue(ByteBuffer b, int at) { // Res_value: size, res0, dataType, data
        int type = b.get(at + 3) & 0xff;
        // Only data types 1, 2, 7 and 8 (references, attributes and their dynamic forms) hold
        // resource ids; strings, ints and colors are left alone.
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swapId(b.getInt(at + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // Starts after the table header, whose size is at offset 2, and steps by each chunk's size
        // at offset 4.
        for (int pos = b.getShort(2); pos < b.limit(); pos += b.getInt(pos + 4)) {
            // Only package chunks, type 0x0200, with package id 0x7f at offset 8 are patched.
            if (b.getShort(pos) != 0x0200 || b.getInt(pos + 8) != 0x7f) continue;
            // Offset 268 comes after the 8-byte chunk header, the 4-byte id and the 256-byte name.
            int typeStrings = pos + b.getInt(pos + 268);
            // exchange the names of types 1 and 3 in the type string pool, no longer sorted
            int offsets = typeStrings + b.getShort(typeStrings + 2);
            // Slots 0 and 2 of the offsets array name types 1 and 3, as type ids count from 1.
            int first = b.getInt(offsets);
            b.putInt(offsets, b.getInt(offsets + 8));
            b.putInt(offsets + 8, first);
            // Clears bit 0, the sorted flag, of the pool's flags word at offset 16.
            b.putInt(typeStrings + 16, b.getInt(typeStrings + 16) & ~1);
            int end = pos + b.getInt(pos + 4);
            // Walks the chunks inside this package only, up to end.
            for (int c = pos + b.getShort(pos + 2); c < end; c += b.getInt(c + 4)) {
                int chunk = b.getShort(c);
                // 0x0201 is a type chunk with entries and 0x0202 a spec chunk; both hold the type
                // id at offset 8.
                if (chunk != 0x0201 && chunk != 0x0202) continue;
                int id = b.get(c + 8) & 0xff;
                if (id == 1 || id == 3) b.put(c + 8, (byte) (id == 1 ? 3 : 1));
                if (chunk == 0x0201) swapEntries(b, c);
            }
        }
    }

    static void swapEntries(ByteBuffer b, int c) {
        // entryCount is at offset 12, entriesStart at offset 16, and the entry offsets follow the
        // chunk header.
        int count = b.getInt(c + 12), entries = c + b.getInt(c + 16), offsets = c + b.getShort(c + 2);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(offsets + 4 * i);
            // -1 means this configuration has no value for the entry.
            if (off == -1) continue;
            int e = entries + off, size = b.getShort(e) & 0xffff;
            // Flag bit 0 marks a map entry; without it, one Res_value follows the entry header.
            if ((b.getShort(e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
            b.putInt(e + 8, swapId(b.getInt(e + 8))); // parent
            int maps = b.getInt(e + 12);
            // Each map item is 12 bytes: a 4-byte name id, then an 8-byte Res_value.
            for (int k = 0, m = e + size; k < maps; k++, m += 12) {
                b.putInt(m, swapId(b.getInt(m)));
                swapValue(b, m + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // Starts after the XML file header and steps through its chunks by size.
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            int chunk = b.getShort(c), header = b.getShort(c + 2), size = b.getInt(c + 4);
            if (chunk == 0x0180) {
                // The resource map is an array of 4-byte attribute ids after the chunk header.
                for (int i = c + header; i < c + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (chunk == 0x0102) {
                // In a start-element chunk, offsets 8, 10 and 12 of the attribute extension give
                // where attributes start, the size of each and their count.
                int ext = c + header, start = b.getShort(ext + 8), each = b.getShort(ext + 10);
                int count = b.getShort(ext + 12);
                // Each attribute's Res_value sits 12 bytes in, after its namespace, name and raw
                // value.
                for (int k = 0; k < count; k++) swapValue(b, ext + start + k * each + 12);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields a folder before what it contains, so each parent exists before its
            // files are copied into it.
            for (Path f : (Iterable<Path>) files::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(out);
                else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // In reverse order a folder's contents sort ahead of the folder, so each folder is
            // empty by the time it is deleted.
            for (Path f : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
