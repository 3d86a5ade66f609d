#!/usr/bin/env python3
"""Gives each attribute one definition across the resource folders that aapt links together.

The support library 28.0.0, ActionBarSherlock and the old widgets define attributes that
androidx defines too, some in another format (ABS `background` "reference|color" against
appcompat's "reference"; robototextview's `fontFamily` enum against appcompat's string), and
aapt v1 stops at "Attribute ... already defined with incompatible format". In one R package
they are one attribute anyway: the first definition (in the order given) gets the union of all
formats and enum/flag values, and every other definition becomes a plain reference inside its
declare-styleable (or goes, at the top level); so does a repeated enum or flag attribute, which
aapt v1 refuses even when both are alike. Only files with such an attribute are rewritten.

usage: merge-attrs.py RESDIR...
"""
import glob
import os
import re
import sys

ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
NAME = re.compile(r'\bname="([^"]+)"')
FORMAT = re.compile(r'\bformat="([^"]*)"')
VALUE = re.compile(r'<(enum|flag)\b[^>]*?name="([^"]+)"[^>]*?value="([^"]+)"[^>]*/>', re.S)
COMMENT = re.compile(r'<!--.*?-->', re.S)


def blank_comments(text):
    """The text with comments blanked out (same length), so offsets still match."""
    return COMMENT.sub(lambda m: ' ' * len(m.group(0)), text)


def definitions(path, text):
    clean = blank_comments(text)
    for m in ATTR.finditer(clean):
        head = m.group(1)
        name = NAME.search(head)
        if not name or name.group(1).startswith('android:'):
            continue
        fmt = FORMAT.search(head)
        values = VALUE.findall(m.group(3) or '')
        if not fmt and not values:
            continue
        before = clean[:m.start()]
        in_styleable = before.rfind('<declare-styleable') > before.rfind('</declare-styleable>')
        yield {'path': path, 'start': m.start(), 'end': m.end(), 'name': name.group(1),
               'formats': fmt.group(1).split('|') if fmt and fmt.group(1) else [],
               'values': values, 'styleable': in_styleable}


def merged(defs):
    formats, kinds, values = [], [], {}
    for d in defs:
        formats += [f for f in d['formats'] if f not in formats]
        for kind, name, value in d['values']:
            if name not in values:
                values[name] = (kind, value)
                kinds.append(kind)
    kind = 'flag' if 'flag' in kinds else 'enum'
    fmt = [f for f in formats if f not in ('enum', 'flag')]
    head = '<attr name="%s"%s' % (defs[0]['name'], ' format="%s"' % '|'.join(fmt) if fmt else '')
    if not values:
        return head + '/>'
    body = ''.join('<%s name="%s" value="%s"/>' % (kind, n, v) for n, (_, v) in values.items())
    return head + '>' + body + '</attr>'


def main(dirs):
    files = []
    for d in dirs:
        files += sorted(glob.glob(os.path.join(d, 'values*', '*.xml')))
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    by_name = {}
    for f in files:
        for d in definitions(f, texts[f]):
            by_name.setdefault(d['name'], []).append(d)
    edits = {}
    for name, defs in by_name.items():
        if len(defs) < 2:
            continue
        shapes = {(tuple(sorted(d['formats'])), tuple(sorted(d['values']))) for d in defs}
        if len(shapes) < 2 and not defs[0]['values']:
            continue
        edits.setdefault(defs[0]['path'], []).append((defs[0], merged(defs)))
        for d in defs[1:]:
            edits.setdefault(d['path'], []).append((d, '<attr name="%s"/>' % name if d['styleable'] else ''))
    for path, changes in edits.items():
        text = texts[path]
        for d, new in sorted(changes, key=lambda c: -c[0]['start']):
            text = text[:d['start']] + new + text[d['end']:]
        with open(path, 'w', encoding='utf-8') as out:
            out.write(text)


if __name__ == '__main__':
    main(sys.argv[1:])
