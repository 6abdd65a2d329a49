# Share of the first commit's lines that still stand somewhere (in place, renamed, or moved verbatim to another file).
import subprocess,collections,re,os
first=subprocess.run(['git','rev-list','--max-parents=0','HEAD'],capture_output=True,text=True).stdout.split()[-1]
diff=subprocess.run(['git','diff','-M','--unified=0',first,'--','.'],capture_output=True,text=True,errors='replace').stdout
deleted=collections.Counter(); added=collections.Counter()
for l in diff.split('\n'):
    if l.startswith('---') or l.startswith('+++'): continue
    if l.startswith('-'): deleted[l[1:].strip()]+=1
    elif l.startswith('+'): added[l[1:].strip()]+=1
gone=sum(deleted.values())
moved=sum(min(n,added[k]) for k,n in deleted.items())
blank=deleted['']
first_lines=int(subprocess.run("git diff --no-renames --numstat $(git hash-object -t tree /dev/null) %s | awk '$1!=\"-\"{n+=$1} END{print n}'"%first,shell=True,capture_output=True,text=True).stdout)
print(f'first commit lines {first_lines}; removed from their file {gone}; of those standing verbatim elsewhere {moved}')
print(f'kept, moves counted: {100*(first_lines-gone+moved)/first_lines:.1f}%  (script: {100*(first_lines-gone)/first_lines:.1f}%)')
