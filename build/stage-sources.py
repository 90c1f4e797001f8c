#!/usr/bin/env python3
"""Stages the source roots under target/src, leaving out what build-excludes.txt names.

usage: stage-sources.py <project dir> <staging dir>
build-excludes.txt: one path or glob a line (relative to the project root, ** for any depth),
then optionally '#' and why. Kotlin and javac both compile only the staged copy.
"""
import os, re, shutil, sys

ROOTS = {'001_com': '001_com/src/main/java', '002_com': '002_com/src/main/java', 'stubs': 'stubs'}

base, out = sys.argv[1], sys.argv[2]
pats = []
with open(os.path.join(base, 'build-excludes.txt'), encoding='utf-8') as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            pats.append(line)
exact = {p for p in pats if not any(c in p for c in '*?[')}
def glob_re(p):
    return re.compile(''.join('.*' if t == '**' else '[^/]*' if t == '*' else '[^/]' if t == '?' else re.escape(t)
                              for t in re.split(r'(\*\*|\*|\?)', p) if t) + r'\Z')


globs = [glob_re(p) for p in pats if p not in exact]
shutil.rmtree(out, ignore_errors=True)
kept = left = 0
for name, root in ROOTS.items():
    src = os.path.join(base, root)
    for d, _, files in os.walk(src):
        for fn in files:
            if not fn.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(d, fn), base)
            if rel in exact or any(g.match(rel) for g in globs):
                left += 1
                continue
            dst = os.path.join(out, name, os.path.relpath(os.path.join(d, fn), src))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(os.path.join(d, fn), dst)
            kept += 1
    os.makedirs(os.path.join(out, name), exist_ok=True)
print(f'stage-sources: {kept} files staged, {left} left out by build-excludes.txt')
