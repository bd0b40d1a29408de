#!/usr/bin/env python3
"""Prepares the app module's sources before the compilers run.

1. Copies the stand-ins under stubs/android and the sources that build-list.txt names (a file or folder under src/main/java a line; '#' starts a
   comment) to target/listed-src, so that the build compiles only what is on the list.
2. Links src/main/res with the libraries' resources through Debian's aapt (v1): writes the R classes of the
   packages in build/r-packages.txt to target/generated-sources/r, R classes for each library package holding
   the symbols of its own R.txt, and target/resources.ap_ for Robolectric.

Usage: prepare.py ROOT TARGET AAR_RES
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

root, target, aar_res = (os.path.abspath(a) for a in sys.argv[1:4])
java_root = os.path.join(root, "src/main/java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def read_list(path):
    with open(path) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                yield line


def copy_sources():
    out = os.path.join(target, "listed-src")
    shutil.rmtree(out, ignore_errors=True)
    count = 0
    # The stand-ins for libraries that no registry serves (stubs/android) are always compiled.
    for base, entry in [(os.path.join(root, "stubs/android"), ".")] + \
            [(java_root, e) for e in read_list(os.path.join(root, "build-list.txt"))]:
        src = os.path.join(base, entry)
        if os.path.isdir(src):
            files = [os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs]
        elif os.path.isfile(src):
            files = [src]
        else:
            sys.exit(f"build-list.txt: no such file or folder: {entry}")
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, os.path.relpath(f, base))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copyfile(f, dest)
            count += 1
    print(f"prepare: {count} listed sources")


# --- library resources, rewritten into forms that aapt v1 reads -------------------------------------------

MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def fix_values(text, macros):
    text = MACRO.sub("", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return fix_refs(text, macros)


def fix_refs(text, macros):
    text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    # Attributes and colours newer than the framework resources aapt links against (API 29).
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r"@android:color/system_[a-z_0-9]+", "#ff808080", text)
    return text


def api_level(dirname):
    m = re.search(r"-v(\d+)", dirname)
    return int(m.group(1)) if m else 0


def prepare_library_res():
    """Returns [(package, res folder, R.txt)] for every library with resources."""
    libs = []
    out_root = os.path.join(target, "aar-res-fixed")
    for name in sorted(os.listdir(aar_res)):
        src = os.path.join(aar_res, name)
        manifest = os.path.join(src, "AndroidManifest.xml")
        if not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        res = os.path.join(src, "res")
        rtxt = os.path.join(src, "R.txt")
        if not os.path.isdir(res) or not os.listdir(res):
            if os.path.isfile(rtxt) and os.path.getsize(rtxt):
                libs.append((package, None, rtxt))
            continue
        out = os.path.join(out_root, name, "res")
        if not os.path.isfile(os.path.join(out_root, name, ".done")):
            shutil.rmtree(os.path.join(out_root, name), ignore_errors=True)
            macros = {}
            for d in os.listdir(res):
                if d.startswith("values"):
                    for f in os.listdir(os.path.join(res, d)):
                        for m in MACRO.finditer(open(os.path.join(res, d, f), encoding="utf-8").read()):
                            macros[m.group(1)] = m.group(2).strip()
            for d in os.listdir(res):
                if api_level(d) > 29:
                    continue
                os.makedirs(os.path.join(out, d), exist_ok=True)
                for f in os.listdir(os.path.join(res, d)):
                    path = os.path.join(res, d, f)
                    dest = os.path.join(out, d, f)
                    if not f.endswith(".xml"):
                        shutil.copyfile(path, dest)
                        continue
                    text = open(path, encoding="utf-8").read()
                    if d.startswith("values"):
                        text = fix_values(text, macros)
                    else:
                        text = fix_refs(text, macros)
                        if d.startswith("layout"):
                            text = re.sub(r'(android:id|app:[A-Za-z_]+)="@id/', r'\1="@+id/', text)
                    open(dest, "w", encoding="utf-8").write(text)
            open(os.path.join(out_root, name, ".done"), "w").close()
        libs.append((package, out, rtxt))
    return libs


def write_library_r(package, rtxt, symbols, out_dir):
    """Writes package.R with the symbols of the library's R.txt, valued as in the linked app."""
    classes = {}
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) < 3:
            continue
        kind, cls, name = parts[0], parts[1], parts[2]
        key = (cls, name)
        if key not in symbols and cls == "styleable" and "_android_" in name:
            # An attribute dropped as newer than the framework (android:lStar): its index points at the
            # library's own attribute of the same name.
            key = (cls, name.replace("_android_", "_", 1))
        if key in symbols:
            classes.setdefault(cls, []).append((kind, name, symbols[key][1]))
    if not classes:
        return
    body = [f"package {package};\n\npublic final class R {{"]
    for cls in sorted(classes):
        body.append(f"  public static final class {cls} {{")
        for kind, name, value in classes[cls]:
            if kind == "int[]":
                body.append(f"    public static final int[] {name} = {{ {value.strip('{} ')} }};")
            else:
                body.append(f"    public static final int {name} = {value};")
        body.append("  }")
    body.append("}\n")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(body))


def link_resources():
    libs = prepare_library_res()
    r_out = os.path.join(target, "generated-sources/r")
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    sym_dir = os.path.join(target, "r-symbols")
    os.makedirs(sym_dir, exist_ok=True)
    app_packages = list(read_list(os.path.join(root, "build/r-packages.txt")))
    # aapt v1 refuses a '-' in an action's name, which some of the app's actions have
    # ("horizon.action.two-factor-authentication..."): it links a copy with '_' there, and the names are put
    # back in the linked manifest (same length), which Robolectric reads.
    text = open(os.path.join(root, "src/main/AndroidManifest.xml")).read()
    dashed = set(re.findall(r'<action android:name="([^"]*-[^"]*)"', text))
    manifest = os.path.join(target, "aapt-manifest/AndroidManifest.xml")
    os.makedirs(os.path.dirname(manifest), exist_ok=True)
    open(manifest, "w").write(re.sub(r'<action android:name="[^"]*"', lambda m: m.group(0).replace("-", "_"), text))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-J", r_out, "--output-text-symbols", sym_dir,
           "-M", manifest,
           "-S", os.path.join(root, "src/main/res")]
    for _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_")]
    if os.path.isdir(os.path.join(root, "src/main/assets")):
        cmd += ["-A", os.path.join(root, "src/main/assets")]
    if app_packages:
        cmd += ["--extra-packages", ":".join(app_packages)]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode:
        print(result.stdout[-20000:])
        sys.exit("prepare: aapt failed")
    if dashed:
        apk = os.path.join(target, "resources.ap_")
        with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(apk + ".tmp", "w", zipfile.ZIP_DEFLATED) as zout:
            for item in zin.infolist():
                data = zin.read(item)
                if item.filename == "AndroidManifest.xml":
                    for name in dashed:
                        for encoding in ("utf-8", "utf-16-le"):
                            data = data.replace(name.replace("-", "_").encode(encoding), name.encode(encoding))
                zout.writestr(item, data)
        os.replace(apk + ".tmp", apk)
    symbols = {}
    for line in open(os.path.join(sym_dir, "R.txt")):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    done = set(app_packages)
    manifest_package = re.search(r'package="([^"]+)"',
                                 open(os.path.join(root, "src/main/AndroidManifest.xml")).read()).group(1)
    done.add(manifest_package)
    for package, _, rtxt in libs:
        if package not in done and os.path.isfile(rtxt):
            write_library_r(package, rtxt, symbols, r_out)
            done.add(package)
    print(f"prepare: resources linked, {len(done)} R packages")


copy_sources()
link_resources()
# R classes under the other names that the code uses (build/r-aliases.txt)
subprocess.run([sys.executable, os.path.join(root, "build/r-aliases.py"), root, target], check=True)
