#!/usr/bin/env python3
"""Recomputes the pom's exclusion list: the first-commit sources that do not compile yet.

Starts from every source under src/main/java (the .kt files aside, which the pom lists by hand),
compiles with javac against the build's class path, drops each file that javac reports an error in,
and repeats until the rest compiles. The result is written between the build-excludes markers in
pom.xml. Run `mvn -B -q generate-sources` first (R.java and the unzipped AAR classes).
Usage: tools/excludes.py [--check]   (--check: print the files that would come in or go out)
"""
import os, re, subprocess, sys, tempfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
pom = open('pom.xml').read()
begin, end = '<!-- build-excludes:begin -->', '<!-- build-excludes:end -->'
head, rest = pom.split(begin)
old_block, tail = rest.split(end)
kotlin_excluded = [l for l in re.findall(r'<exclude>(.*?)</exclude>', old_block) if l.endswith('.kt')]

cp_file = 'target/cp.txt'
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file, '-DincludeScope=compile'],
               check=True, stdout=subprocess.DEVNULL)
cp = open(cp_file).read().strip() + os.pathsep + 'target/classes'
# classes left in target/classes by an earlier build of files now excluded would hide their absence
import shutil
for pkg in ('unnamed', 'jp'):
    shutil.rmtree(os.path.join('target/classes', pkg), ignore_errors=True)
# the Kotlin files listed in the pom come in through target/classes, so compile them first
subprocess.run(['mvn', '-B', '-q', 'kotlin:compile@compile'], check=True, stdout=subprocess.DEVNULL)

roots = ['src/main/java', 'target/generated-sources/r', 'stubs']
def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(d, f)
app = sorted(s for s in sources('src/main/java'))
extra = [s for r in roots[1:] if os.path.isdir(r) for s in sources(r)]
out = tempfile.mkdtemp()
# copies of library internals moved out of the R8 hubs stay out of the build even where they compile
# (their header says so; README, "Not in the build")
excluded = {s for s in app if 'Not in the build (README' in open(s, encoding='utf-8').read(3000)}
while True:
    files = [s for s in app if s not in excluded] + extra
    with open(os.path.join(out, 'files'), 'w') as f:
        f.write('\n'.join(files))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--release', '17', '-cp', cp, '-d', out, '@' + os.path.join(out, 'files')],
                       capture_output=True, text=True)
    bad = {os.path.relpath(m, top) for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    if r.returncode == 0:
        break
    new = bad & set(app)
    if not new:
        sys.exit('errors outside src/main/java:\n' + r.stderr[-4000:])
    excluded |= new
    print(f'{len(excluded)} excluded', file=sys.stderr)

rel = sorted(os.path.relpath(s, 'src/main/java') for s in excluded)
if '--check' in sys.argv:
    was = set(re.findall(r'<exclude>(.*?)</exclude>', old_block))
    print('in:', sorted(was - set(rel) - set(kotlin_excluded)))
    print('out:', sorted(set(rel) - was))
    sys.exit(0)
lines = ''.join(f'\n            <exclude>{p}</exclude>' for p in sorted(rel + kotlin_excluded))
open('pom.xml', 'w').write(head + begin + lines + '\n            ' + end + tail)
print(f'{len(app) - len(rel)} of {len(app)} Java files in the build; {len(rel)} excluded', file=sys.stderr)
