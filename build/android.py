#!/usr/bin/env python3
"""The Android part of the build, run by Maven (exec-maven-plugin) before the sources compile.

Usage: android.py PROJECT_DIR TARGET_DIR

1. Unpacks the classes of the Android libraries that maven-dependency-plugin copied to
   TARGET/android/packages (each AAR's classes.jar and libs/*.jar, and the plain jars) into
   TARGET/classes, which Maven puts on javac's and the tests' classpaths, and joins them in
   TARGET/android/libs.jar for Kotlin (the pom names it). A system-scoped dependency can't be
   used: Maven resolves it before any plugin of the build has run.
2. Copies each AAR's res/ with the rewrites Debian's aapt (v1) needs (see BUILD-NOTES.md), then
   builds the resource table TARGET/android/app.ap_ from src/main/res, the manifest and the
   libraries, and the R class of each library package (its R.txt symbols, the table's numbers)
   into TARGET/generated-sources/aapt.
   The committed R.java files stay: their numbers are pinned by src/main/res/values/public.xml.
3. Writes Robolectric's com/android/tools/test_config.properties.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
COMMITTED_PACKAGES = {"com.mirinia.heatwindcalc", "androidx.lifecycle.runtime"}

project, target = sys.argv[1], sys.argv[2]
work = os.path.join(target, "android")
packages = sorted(glob.glob(os.path.join(work, "packages", "*")))
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(project, "src", "main", "res")
gen = os.path.join(target, "generated-sources", "aapt")
apk = os.path.join(work, "app.ap_")


def newest(paths):
    times = [os.path.getmtime(p) for top in paths for p in
             ([top] + [os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs])]
    return max(times)


def join_classes(out):
    with zipfile.ZipFile(out + ".tmp", "w", zipfile.ZIP_DEFLATED) as jar:
        for name in sorted(classes):
            jar.writestr(name, classes[name])
    os.replace(out + ".tmp", out)


classes = {}


def unpack_classes(out):
    seen = set()

    def add(z):
        for info in z.infolist():
            name = info.filename
            if name in seen or name.endswith("/") or name.endswith("module-info.class") \
                    or re.match(r"META-INF/.*\.(SF|RSA|DSA|MF)$", name):
                continue
            seen.add(name)
            classes[name] = z.read(name)
            path = os.path.join(out, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(classes[name])
    for package in packages:
        with zipfile.ZipFile(package) as z:
            if package.endswith(".jar"):
                add(z)
                continue
            for inner in z.namelist():
                if inner == "classes.jar" or re.match(r"libs/.*\.jar$", inner):
                    with zipfile.ZipFile(io.BytesIO(z.read(inner))) as j:
                        add(j)


# --- the rewrites of library resources for aapt v1 -------------------------------------------
FRAMEWORK_ATTRS = None


def framework_attrs():
    global FRAMEWORK_ATTRS
    if FRAMEWORK_ATTRS is None:
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK_RES],
                              capture_output=True, text=True).stdout
        FRAMEWORK_ATTRS = set(re.findall(r"android:attr/(\w+):", dump))
    return FRAMEWORK_ATTRS


def dedupe_styleable_attrs(text):
    def one(m):
        seen = set()
        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return a.group(0)
        return re.sub(r"<attr\b[^>]*?(/>|>.*?</attr>)", attr, m.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", one, text, flags=re.S)


def rewrite(text, folder, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<macro\b.*?</macro>\s*", "", text, flags=re.S)
    text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
    known = framework_attrs()
    # an android: attribute that framework-res lacks: dropped where it is set
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>\s*',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r'<attr name="android:(\w+)"\s*/>\s*',
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    if folder.startswith("values"):
        text = dedupe_styleable_attrs(text)
    if folder.startswith("layout"):
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def library_res():
    """Copies each AAR's res/ (rewritten) to TARGET/android/res/NAME; returns [(dir, R package, R.txt)]."""
    out = os.path.join(work, "res")
    shutil.rmtree(out, ignore_errors=True)
    entries, macros = [], {}
    for package in packages:
        if not package.endswith(".aar"):
            continue
        with zipfile.ZipFile(package) as z:
            files = {n: z.read(n) for n in z.namelist()
                     if n.startswith("res/") and not n.endswith("/") or n in ("R.txt", "AndroidManifest.xml")}
        for n, data in files.items():
            if n.startswith("res/values") and n.endswith(".xml"):
                for m in re.finditer(rb'<macro name="(\w+)">([^<]*)</macro>', data):
                    macros[m.group(1).decode()] = m.group(2).decode()
        entries.append((package, files))
    result = []
    for package, files in entries:
        name = os.path.basename(package)[:-4]
        res = os.path.join(out, name)
        for n, data in files.items():
            if not n.startswith("res/"):
                continue
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)(-|$)", folder)
            if v and int(v.group(1)) >= 30:
                continue
            path = os.path.join(res, n[4:])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            if n.endswith(".xml"):
                data = rewrite(data.decode("utf-8"), folder, macros).encode("utf-8")
            with open(path, "wb") as f:
                f.write(data)
        r_txt = files.get("R.txt", b"").decode().strip()
        pkg = re.search(rb'package="([^"]+)"', files["AndroidManifest.xml"]).group(1).decode()
        result.append((res if os.path.isdir(res) else None, pkg if r_txt else None, r_txt))
    return result


def aapt(libraries):
    """Builds the table, then each library's R from its R.txt with the table's numbers, as Gradle does."""
    shutil.rmtree(gen, ignore_errors=True)
    symbols_dir = os.path.join(work, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", manifest, "-S", app_res]
    for res, _, _ in libraries:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK_RES, "-F", apk, "-J", symbols_dir, "--output-text-symbols", symbols_dir]
    subprocess.run(cmd, check=True)
    table = {}
    with open(os.path.join(symbols_dir, "R.txt")) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            table[(rtype, name)] = (kind, value)
    for _, pkg, r_txt in libraries:
        if not pkg or pkg in COMMITTED_PACKAGES:
            continue
        types = {}
        for line in r_txt.splitlines():
            _, rtype, name, _ = line.split(" ", 3)
            if (rtype, name) in table:
                types.setdefault(rtype, []).append((name,) + table[(rtype, name)])
        out = ["package %s;" % pkg, "", "public final class R {"]
        for rtype in sorted(types):
            out.append("  public static final class %s {" % rtype)
            for name, kind, value in types[rtype]:
                out.append("    public static final %s %s = %s;" % (kind, name, value))
            out.append("  }")
        out.append("}")
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write("\n".join(out) + "\n")


def test_config():
    path = os.path.join(target, "generated-test-resources", "robolectric", "com", "android", "tools")
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, "com.mirinia.heatwindcalc"))


stamp = os.path.join(work, "classes.stamp")
if not os.path.exists(stamp) or os.path.getmtime(stamp) < newest(packages):
    unpack_classes(os.path.join(target, "classes"))
    join_classes(os.path.join(work, "libs.jar"))
    open(stamp, "w").close()
sources = packages + [manifest, app_res, __file__]
if not os.path.exists(apk) or not os.path.isdir(gen) or os.path.getmtime(apk) < newest(sources):
    aapt(library_res())
test_config()
