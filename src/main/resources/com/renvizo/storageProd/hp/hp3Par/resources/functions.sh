# Replays the 3PAR CLI output that Hp3ParCLIExtraction recorded next to this bin folder: the output of
# "<command> <args>" is ../cmdline/<command>/<command line, blanks as _, cut to 87 characters>#<md5 of the
# whole line>.out (the names of CLIClient's rawdata files).
replay() {
    line=$(printf '%s' "$*" | tr ' ' '_')
    hash=$(printf '%s' "$line" | md5sum | cut -c1-32)
    if [ $(( ${#line} + 33 )) -gt 120 ]; then
        line=$(printf '%s' "$line" | cut -c1-87)
    fi
    file="$(dirname "$0")/../cmdline/$1/$line#$hash.out"
    if [ ! -f "$file" ]; then
        echo "$1: no recorded output for: $*" >&2
        exit 1
    fi
    cat "$file"
}
