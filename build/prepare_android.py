#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven never puts an AAR on a class path, so this step:
1. unpacks each AAR that Maven resolved (target/aars-*.txt) and copies its classes.jar and libs/*.jar
   contents into target/classes (test-only AARs into target/test-classes), failing on a class that
   two AARs hold;
2. rewrites the old com.android.support references of the AARs built on them (material-dialogs
   0.9.x and its progress bar) to their AndroidX names, as Jetifier does;
3. runs Debian's aapt on the manifest, src/main/res and the AARs' res, which gives the R classes
   (target/generated-sources/r) and the resource apk that Robolectric loads;
4. writes Robolectric's test_config.properties.
"""
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"

# Old support-library names -> AndroidX names (most specific first).
JETIFY = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/content/res/", "androidx/core/content/res/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"),
    ("android/support/v4/graphics/", "androidx/core/graphics/"),
    ("android/support/v4/view/animation/", "androidx/core/view/animation/"),
    ("android/support/v4/util/", "androidx/collection/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
    ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
]


def jetify_text(text):
    for old, new in JETIFY:
        text = text.replace(old, new).replace(old.replace("/", "."), new.replace("/", "."))
    return text


def jetify_class(data):
    """Rewrites the UTF-8 constants of a class file; the rest of the file keeps its indexes."""
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            raw = data[pos + 3:pos + 3 + length]
            new = jetify_text(raw.decode("latin-1")).encode("latin-1")
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5,
                    15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def read_paths(path):
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack(aar, dest):
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    return dest


def copy_classes(jar_bytes, out_dir, owner, owners, needs_jetify):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for name in z.namelist():
            # Kotlin needs the AARs' .kotlin_module files to find their top-level functions.
            if name.endswith("/") or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                continue
            if name.endswith(".class"):
                if name in owners and owners[name] != owner:
                    sys.exit("duplicate class %s in %s and %s" % (name, owners[name], owner))
                owners[name] = owner
            data = z.read(name)
            if needs_jetify and name.endswith(".class"):
                data = jetify_class(data)
            target = os.path.join(out_dir, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(data)


def uses_support(jar_bytes):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        return any(b"android/support/" in z.read(n) for n in z.namelist() if n.endswith(".class"))


def fix_res(src, dest, jetify):
    """Copies an AAR's res, rewriting the aapt2-only forms that Debian's aapt 10 rejects."""
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    shutil.copytree(src, dest)
    for root, _, files in os.walk(dest):
        values = os.path.basename(root).startswith("values")
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = text
            if values:
                new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', new)
                new = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', new)
                new = re.sub(r"<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", r'<attr name="\1"', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if jetify:
                new = jetify_text(new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def main():
    base = os.path.abspath(sys.argv[1])
    target = os.path.join(base, "target")
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    work = os.path.join(target, "aar")
    main_aars = read_paths(os.path.join(target, "aars-main.txt"))
    test_aars = [a for a in read_paths(os.path.join(target, "aars-test.txt")) if a not in main_aars]

    stamp = os.path.join(work, "stamp.txt")
    # The listing names this script too, so a change to it unpacks again.
    listing = "\n".join(main_aars + ["--"] + test_aars + [str(os.path.getmtime(__file__))])
    fresh = not (os.path.exists(stamp) and open(stamp).read() == listing
                 and os.path.isdir(classes))
    owners = {}
    res_dirs, packages = [], []
    for aar in main_aars + test_aars:
        name = os.path.basename(aar)[:-4]
        dest = unpack(aar, os.path.join(work, name))
        jar = os.path.join(dest, "classes.jar")
        jar_bytes = open(jar, "rb").read() if os.path.exists(jar) else None
        support = jar_bytes is not None and uses_support(jar_bytes)
        if fresh:
            out = classes if aar in main_aars else test_classes
            if jar_bytes is not None:
                copy_classes(jar_bytes, out, name, owners, support)
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                for lib in sorted(os.listdir(libs)):
                    if lib.endswith(".jar"):
                        copy_classes(open(os.path.join(libs, lib), "rb").read(), out, name, owners, support)
        if aar in main_aars:
            manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = os.path.join(dest, "res")
            if os.path.isdir(res) and os.listdir(res):
                fixed = os.path.join(work, "res", name)
                if fresh or not os.path.isdir(fixed):
                    fix_res(res, fixed, support)
                res_dirs.append(fixed)
                packages.append(package)
    if fresh:
        open(stamp, "w").write(listing)

    # R classes for the AAR packages whose bytecode reads them.
    needed = set()
    for root, _, files in os.walk(classes):
        for name in files:
            if name.endswith(".class"):
                data = open(os.path.join(root, name), "rb").read()
                for package in packages:
                    if (package.replace(".", "/") + "/R$").encode() in data:
                        needed.add(package)
    extra = [p for p in packages if p in needed]

    r_dir = os.path.join(target, "generated-sources", "r")
    if os.path.isdir(r_dir):
        shutil.rmtree(r_dir)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK_RES, "-S", os.path.join(base, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit("aapt failed")

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))


if __name__ == "__main__":
    main()
