#!/bin/sh
# A 3PAR CLI command replayed from the output Hp3ParCLIExtraction recorded (see functions.sh).
. "$(dirname "$0")/functions.sh"
replay "$(basename "$0")" "$@"
