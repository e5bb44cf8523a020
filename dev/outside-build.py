#!/usr/bin/env python3
"""Recomputes the list of source files outside the build (app/pom.xml, OUTSIDE THE BUILD): compiles
everything, moves the files with errors out, and repeats until the rest compiles. Developer tool.
  python3 dev/outside-build.py        (needs one online build first; runs mvn -o)
"""
import re, subprocess, os
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'app/pom.xml')
MARK = '<!-- OUTSIDE THE BUILD: the files of src/main/java that do not compile yet. The list only shrinks. -->'

def write(ex):
    s = open(POM).read()
    a = s.index(MARK) + len(MARK); b = s.index('</excludes>')
    body = ''.join(f'\n                    <exclude>{e}</exclude>' for e in sorted(set(ex)))
    open(POM, 'w').write(s[:a] + body + '\n                  ' + s[b:])

ex = []
write(ex)
for it in range(40):
    subprocess.run(['rm', '-rf', os.path.join(ROOT, 'app/target/main-java'), os.path.join(ROOT, 'app/target/classes')])
    out = subprocess.run('mvn -B -o compile 2>&1', shell=True, cwd=ROOT, capture_output=True, text=True).stdout
    files = set(re.findall(r'^\[ERROR\] \S*/app/target/main-java/([^:\[]+\.(?:kt|java))', out, re.M))
    ok = 'BUILD SUCCESS' in out
    print(it, 'ok' if ok else 'fail', len(files), sorted(files)[:5] if len(files) < 6 else '', flush=True)
    if ok: break
    if not files:
        open('/tmp/outside-build.log', 'w').write(out); print('failed without file errors: /tmp/outside-build.log'); break
    ex += list(files)
    write(ex)
print(len(ex), 'files outside the build')
