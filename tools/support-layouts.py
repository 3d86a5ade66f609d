#!/usr/bin/env python3
"""Keeps the support library's appcompat-v7 layouts apart from androidx appcompat's.

Both define the same layouts (abc_screen_toolbar, abc_action_menu_item_layout, ...), each
naming its own widget classes (android.support.v7.widget.* against androidx.appcompat.widget.*).
In the one resource table androidx's win, and the support library's AppCompatActivity would
inflate them and fail to cast (ActionBarOverlayLayout is no android.support.v7 DecorContentParent).
So its clashing layouts are linked under the name "v7_" + name, and its R class
(android.support.v7.appcompat.R, read by its classes at run time) points each name at them.

usage: support-layouts.py rename AARDIR LISTFILE OTHER_RESDIR...
       support-layouts.py repoint R_JAVA LISTFILE
"""
import glob
import os
import re
import sys

PREFIX = 'v7_'


def layout_names(resdir):
    return {os.path.splitext(os.path.basename(f))[0] for f in glob.glob(os.path.join(resdir, 'layout*', '*.xml'))}


def rename(aar, listfile, others):
    res = os.path.join(aar, 'res')
    taken = set()
    for other in others:
        taken |= layout_names(other)
    names = sorted(layout_names(res) & taken)
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        name = os.path.splitext(os.path.basename(path))[0]
        if name in names:
            os.rename(path, os.path.join(os.path.dirname(path), PREFIX + name + '.xml'))
    pattern = re.compile(r'@layout/(%s)\b' % '|'.join(map(re.escape, names))) if names else None
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')) + glob.glob(os.path.join(res, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        changed = pattern.sub(lambda m: '@layout/' + PREFIX + m.group(1), text) if pattern else text
        if changed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(changed)
    with open(listfile, 'w') as f:
        f.write('\n'.join(names))


def repoint(rjava, listfile):
    names = [n for n in open(listfile).read().split('\n') if n]
    text = open(rjava, encoding='utf-8').read()
    start = text.index('public static final class layout')
    end = text.index('}', start)
    block = text[start:end]
    values = dict(re.findall(r'public static int (\w+)=(0x[0-9a-f]+);', block))
    for name in names:
        block = re.sub(r'(public static int %s=)0x[0-9a-f]+;' % re.escape(name),
                       lambda m: m.group(1) + values[PREFIX + name] + ';', block)
    with open(rjava, 'w', encoding='utf-8') as f:
        f.write(text[:start] + block + text[end:])


if __name__ == '__main__':
    if sys.argv[1] == 'rename':
        rename(sys.argv[2], sys.argv[3], sys.argv[4:])
    else:
        repoint(sys.argv[2], sys.argv[3])
