#!/usr/bin/env python3
"""Writes the layout of each given view-binding class: the root view and the views that bind() looks up,
with their ids and types, as src/main/res/layout/<name>.xml. A layout that exists already is left alone.

Usage (from the project root): build/gen-layouts.py src/main/java/a/b/databinding/FooBinding.java ...
"""
import os
import re
import sys

ANDROID_WIDGETS = ("android.widget.", "android.view.", "android.webkit.")
SCROLLERS = {"ScrollView", "HorizontalScrollView", "androidx.core.widget.NestedScrollView"}
WRAP_WIDTH = re.compile(r"Image|Icon|Avatar|Badge|Progress|Lottie|Animation|Switch|CheckBox|RadioButton|Chip|Space|^View$")
HELPERS = re.compile(r"constraintlayout\.widget\.(Guideline|Barrier|Group|Placeholder)$|helper\.widget\.(Flow|Layer)$")
NO_CHILDREN = {"androidx.recyclerview.widget.RecyclerView", "ListView", "GridView", "Spinner"}


def tag_of(simple, imports, package):
    if "." in simple and simple[0].isupper():
        head, rest = simple.split(".", 1)
        return f"{imports.get(head, package + '.' + head)}.{rest}"
    full = imports.get(simple)
    if full is None:
        full = f"{package}.{simple}" if simple[0].isupper() and simple not in ("View", "ViewGroup") else simple
        if simple in ("View", "ViewGroup", "ViewStub"):
            return simple
    for prefix in ANDROID_WIDGETS:
        if full.startswith(prefix) and full.count(".") == 2:
            return full[len(prefix):]
    return full


def generate(path):
    src = open(path, encoding="utf-8").read()
    src = re.sub(r"^\s*//.*\n", "", src, flags=re.M)
    package = re.search(r"^package\s+([\w.]+);", src, re.M).group(1)
    imports = {m.group(1).rsplit(".", 1)[1]: m.group(1) for m in re.finditer(r"^import\s+([\w.]+);", src, re.M)}
    layout = re.search(r"R\.layout\.(\w+)", src)
    if not layout:
        return None
    name = layout.group(1)
    out = os.path.join("src/main/res/layout", name + ".xml")
    if os.path.exists(out):
        return None
    root_type = re.search(r"private final (\w+) rootView;", src).group(1)
    merge = "attachToParent" not in src and ("parent == null" in src or "requireNonNull(parent" in src)
    bind = src[src.find(" bind("):]
    children, root_id = [], None
    for m in re.finditer(r"id = ((?:android\.)?R\.id\.\w+);\s*([\w.]+) (\w+) = (?:\((\w+)\) )?(?:ViewBindings\.findChildViewById\(rootView, id\)|rootView\.findViewById\(id\))", bind):
        rid, vtype, var = m.group(1), m.group(2), m.group(3)
        rid = "@android:id/" + rid.rsplit(".", 1)[1] if rid.startswith("android.") else "@+id/" + rid.rsplit(".", 1)[1]
        inc = re.search(rf"(\w+)Binding \w+ = \1Binding\.bind\({var}\);", bind)
        if inc:
            children.append(("include", rid, inc.group(1)))
        else:
            children.append((tag_of(vtype, imports, package), rid, None))
    for m in re.finditer(r"(\w+) (\w+) = (?:\((\w+)\) )?ViewBindings\.findChildViewById\(rootView,\s*((?:android\.)?R\.id\.\w+)\)", bind):
        rid = m.group(4)
        rid = "@android:id/" + rid.rsplit(".", 1)[1] if rid.startswith("android.") else "@+id/" + rid.rsplit(".", 1)[1]
        children.append((tag_of(m.group(1), imports, package), rid, None))
    # A field that is the root view itself: "Root name = (Root) rootView;".
    m = re.search(r"\w+ (\w+) = \(\w+\) rootView;", bind)
    if m:
        root_id = m.group(1)
    root_tag = "merge" if merge else tag_of(root_type, imports, package)
    if root_tag == "View" and children:
        helpers = any(t.startswith("androidx.constraintlayout.widget.") for t, _, _ in children)
        root_tag = "androidx.constraintlayout.widget.ConstraintLayout" if helpers else "LinearLayout"
    lines = layout_lines(root_tag, root_id, children)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w", encoding="utf-8").write("\n".join(lines) + "\n")
    return out


def layout_lines(root_tag, root_id, children):
    """The layout's lines: the bound views one under another, each showing (text, lists and panels as wide as the
    screen), none drawn over another: a vertical LinearLayout root, a chain under a ConstraintLayout or RelativeLayout,
    and one vertical LinearLayout around them under any other root. A list gets a vertical LinearLayoutManager."""
    merge = root_tag == "merge"
    simple = root_tag.rsplit(".", 1)[-1]
    linear, constraint, relative = simple.startswith("LinearLayout") or simple.endswith("LinearLayout"), \
        simple.endswith("ConstraintLayout"), simple.endswith("RelativeLayout")
    wrap = len(children) > 1 and root_tag not in NO_CHILDREN and not (linear or constraint or relative)
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    if constraint or any(t.endswith("RecyclerView") for t, _, inc in children if not inc):
        ns += ' xmlns:app="http://schemas.android.com/apk/res-auto"'
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    size = 'android:layout_width="match_parent" android:layout_height="wrap_content"'
    attrs = "" if merge else f" {size}"
    if root_id:
        attrs += f' android:id="@+id/{root_id}"'
    if linear:
        attrs += ' android:orientation="vertical"'
    lines.append(f"<{root_tag} {ns}{attrs}>")
    indent = "    "
    if wrap:
        lines.append(f'{indent}<LinearLayout {size} android:orientation="vertical">')
        indent += "    "
    previous = None
    if root_tag not in NO_CHILDREN:
        for tag, rid, inc in children:
            place = ""
            if constraint and not HELPERS.search(tag):
                place = (f' app:layout_constraintTop_toBottomOf="{previous}"' if previous
                         else ' app:layout_constraintTop_toTopOf="parent"') + ' app:layout_constraintStart_toStartOf="parent"'
                previous = rid.replace("@+id/", "@id/")
            elif relative:
                place = f' android:layout_below="{previous}"' if previous else ""
                previous = rid.replace("@+id/", "@id/")
            if inc:
                inc_layout = LAYOUTS.get(inc + "Binding") or re.sub(r"(?<!^)([A-Z])", r"_\1", inc).lower()
                lines.append(f'{indent}<include android:id="{rid}" layout="@layout/{inc_layout}"'
                             f' android:layout_width="match_parent" android:layout_height="wrap_content"{place} />')
            else:
                extra = ' android:orientation="vertical"' if tag == "LinearLayout" else ""
                if tag.endswith("RecyclerView"):
                    extra = ' app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
                width = "wrap_content" if WRAP_WIDTH.search(tag.rsplit(".", 1)[-1]) else "match_parent"
                height = "wrap_content"
                if tag == "View":  # a divider: a plain View that wraps its content takes all the room it is offered
                    width, height = "match_parent", "1dp"
                if "." in tag and "$" not in tag and tag.rsplit(".", 1)[0].split(".")[-1][:1].isupper():
                    outer, inner = tag.rsplit(".", 1)
                    tag = f'view class="{outer}${inner}"'
                lines.append(f'{indent}<{tag} android:id="{rid}" android:layout_width="{width}"'
                             f' android:layout_height="{height}"{extra}{place} />')
    if wrap:
        lines.append("    </LinearLayout>")
    lines.append(f"</{root_tag}>")
    return lines


LAYOUTS = {}
for d, _, fs in os.walk("src/main/java"):
    for f in fs:
        if f.endswith("Binding.java"):
            m = re.search(r"R\.layout\.(\w+)", open(os.path.join(d, f), encoding="utf-8").read())
            if m:
                LAYOUTS.setdefault(f[:-5], m.group(1))

for p in sys.argv[1:]:
    written = generate(p)
    if written:
        print(written)
