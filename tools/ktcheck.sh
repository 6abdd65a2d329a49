#!/bin/bash
# usage (worktree root): ktcheck.sh path/to/A.kt ... -> kotlinc errors for those files (Java sources read as signatures)
cp pom.xml /tmp/pom.ktcheck.$$
add=""
for f in "$@"; do add="$add                <sourceDir>\${project.basedir}/$f</sourceDir>\n"; done
python3 - "$add" <<'PY'
import sys
p='pom.xml'; s=open(p).read(); add=sys.argv[1].replace('\\n','\n')
a='<sourceDir>${project.basedir}/stubs</sourceDir>\n'
s=s.replace(a,a+add,1); open(p,'w').write(s)
PY
mvn -B -q kotlin:compile@compile 2>&1 | grep -E "^\[ERROR\] file:" | sed -E "s#^\[ERROR\] file://$(pwd)/##" | sort -u > target/kterr.txt
cp /tmp/pom.ktcheck.$$ pom.xml; rm -f /tmp/pom.ktcheck.$$
echo "$(wc -l < target/kterr.txt) kotlin errors"; grep -oE "[A-Za-z0-9]+\.kt" target/kterr.txt | sort | uniq -c
