#!/usr/bin/env python3
"""Writes public.xml and ids.xml so that aapt gives the committed R classes' ids.

usage: pin-ids.py OUT_VALUES_DIR R.java... -- RES_DIR...

Every 0x7f id of a committed R.java (hex or decimal) is pinned when its resource exists in
one of the res dirs (aapt stops at a public symbol that is not defined). Every id of the
committed R classes and every @+id of the res dirs is declared in ids.xml: ids that exist
only as @+id in layouts are created after aapt applies <public>, and aapt2-built layouts
refer to ids before they define them.

aapt v1 wants the attr type first, in the type slot 1 ("First type is not attr!"), unless
slot 1 stays empty; the committed R classes put attr at 0x04. So every type that the res dirs
hold is pinned: a type of the committed R classes keeps its type id (one resource of it is
pinned after the committed ones when none of its names is there), any other type takes a new
type id after the highest committed one.
"""
import os
import re
import sys
from xml.sax.saxutils import quoteattr

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "plurals": "plurals", "integer": "integer", "bool": "bool", "drawable": "drawable",
              "string-array": "array", "integer-array": "array", "array": "array",
              "fraction": "fraction", "attr": "attr"}


def committed_ids(path):
    kind, out = None, []
    for line in open(path, encoding="utf-8"):
        m = re.search(r"class\s+(\w+)\s*\{", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
        if m and kind != "styleable":
            value = int(m.group(2), 0)
            if value >> 24 == 0x7f:
                out.append((kind, m.group(1), value))
    return out


def existing_resources(res_dirs):
    found, new_ids = set(), set()
    for res in res_dirs:
        for sub in sorted(os.listdir(res)):
            folder = os.path.join(res, sub)
            if not os.path.isdir(folder):
                continue
            kind = sub.split("-")[0]
            for name in os.listdir(folder):
                path = os.path.join(folder, name)
                if not name.endswith(".xml") and kind == "values":
                    continue
                text = None
                if name.endswith(".xml"):
                    text = open(path, encoding="utf-8", errors="replace").read()
                    new_ids.update(re.findall(r"@\+id/([A-Za-z0-9_.]+)", text))
                if kind != "values":
                    found.add((kind, name.split(".")[0]))
                    continue
                for tag, name_ in re.findall(r"<([a-z-]+)\b[^>]*?\bname=\"([^\"]+)\"", text):
                    if tag == "item":
                        continue
                    if tag in VALUE_TAGS and not name_.startswith("android:"):
                        found.add((VALUE_TAGS[tag], name_))
                for attrs in re.findall(r"<item\b([^>]*)>", text):
                    t = re.search(r"\btype=\"([^\"]+)\"", attrs)
                    n = re.search(r"\bname=\"([^\"]+)\"", attrs)
                    if t and n:
                        found.add((t.group(1), n.group(1)))
    return found, new_ids


def main():
    args = sys.argv[1:]
    split = args.index("--")
    out, r_files, res_dirs = args[0], args[1:split], args[split + 1:]
    found, new_ids = existing_resources(res_dirs)
    # R field names mangle '.' and ':' into '_': map styles back to their real names
    style_names = {re.sub(r"[.:]", "_", n): n for k, n in found if k == "style"}
    pins, ids = {}, set(new_ids)
    for path in r_files:
        for kind, field, value in committed_ids(path):
            if kind == "id":
                ids.add(field)
                pins[(kind, field)] = value
                continue
            name = style_names.get(field, field) if kind == "style" else field
            if (kind, name) in found:
                pins[(kind, name)] = value
    kinds = {k for k, _ in found} | {"id"}
    type_ids = {}
    for (kind, _), value in pins.items():
        type_ids[kind] = (value >> 16) & 0xff
    for path in r_files:
        for kind, _, value in committed_ids(path):
            type_ids.setdefault(kind, (value >> 16) & 0xff)
    next_type = max(type_ids.values()) + 1
    for kind in sorted(kinds):
        if any(k == kind for k, _ in pins):
            continue
        first = min(n for k, n in found if k == kind)
        if kind in type_ids:
            used = [v & 0xffff for (k, _), v in pins.items() if k == kind]
            used += [v & 0xffff for p_ in r_files for k, _, v in committed_ids(p_) if k == kind]
            pins[(kind, first)] = 0x7f000000 | type_ids[kind] << 16 | (max(used) + 1)
        else:
            pins[(kind, first)] = 0x7f000000 | next_type << 16
            next_type += 1
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n')
        f.write("<!-- generated by tools/pin-ids.py from the committed R.java files -->\n<resources>\n")
        for (kind, name), value in sorted(pins.items()):
            f.write(f"  <public type=\"{kind}\" name={quoteattr(name)} id=\"0x{value:08x}\"/>\n")
        f.write("</resources>\n")
    with open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(ids):
            f.write(f"  <item type=\"id\" name=\"{name}\"/>\n")
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
