#!/bin/bash
# usage (from a worktree root): closure.sh [files.java ...]  -> errors in the javac sourcepath closure
# default targets: Launcher + home/MainActivity. Output: total, then per-file counts; full log in target/clerr.txt
# javac only checks method bodies of files named on its command line (files it pulls in through the
# sourcepath get their signatures checked only), so this repeats, naming every file parsed so far,
# until the set stops growing; the last pass checks every file of the closure whole.
cp=$(cat target/cp.txt):target/classes
out=target/clout
t=("$@"); [ ${#t[@]} -eq 0 ] && t=(src/main/java/jp/co/evbelio/android/launcher/Launcher.java src/main/java/jp/co/evbelio/android/launcher/home/MainActivity.java)
printf '%s\n' "${t[@]}" > target/closure.txt
while :; do
  rm -rf $out; mkdir -p $out
  javac -verbose -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -implicit:none -cp "$cp" -sourcepath src/main/java:stubs:target/generated-sources/r -d $out @target/closure.txt > target/clverbose.txt 2>&1
  grep -oP '^\[parsing started \S+\[\K[^\]]+' target/clverbose.txt | sed -E "s#^$(pwd)/##; s#^([^:]+):#\1/#" | cat - target/closure.txt | sort -u > target/closure.new
  if cmp -s target/closure.new <(sort -u target/closure.txt); then break; fi
  mv target/closure.new target/closure.txt
done
grep -v '^\[' target/clverbose.txt > target/clerr.txt
echo "$(grep -c ': error:' target/clerr.txt) errors in a closure of $(wc -l < target/closure.txt) files"
grep -oP "^\S+\.java(?=:[0-9]+: error)" target/clerr.txt | sort | uniq -c | sort -rn | head -${N:-400}
