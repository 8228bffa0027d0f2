#!/bin/bash
# Makes the style maker's placeholder art in src/main/assets (ImageMagick): one plain shape per
# part layer on a shared transparent 200x280 canvas, a 64x64 thumbnail per item and a 48x48 icon
# per tab. Parts the app tints (skin, hair, brows, colour-capable clothes) are drawn light so the
# tint shows; the others each get their own colour. Run from the project root; the output is
# committed, so this only needs running again when the art set changes.
set -e
cd "$(dirname "$0")/.."
A=src/main/assets
S=$A/shinvatar
T=$A/style_tab_img
mkdir -p "$S" "$T"
W=200 H=280

# layer NAME 'draw commands...'   (-draw primitives on the 200x280 canvas)
layer() {
  local out=$S/$1.png; shift
  local args=(-size ${W}x${H} xc:none)
  for d in "$@"; do
    case "$d" in
      fill=*) args+=(-fill "${d#fill=}") ;;
      stroke=*) args+=(-stroke "${d#stroke=}" -strokewidth 3) ;;
      *) args+=(-draw "$d") ;;
    esac
  done
  convert "${args[@]}" -strip "PNG32:$out"
}

# thumb ITEM: the item's first layer shrunk onto a grey-blue square
thumb() {
  convert -size 64x64 xc:'#9aa3b5' \( "$S/$1_01.png" -trim +repage -resize 56x56 \) -gravity center -composite \
    -strip "PNG32:$S/$1_01_thumb.png"
}

# --- body (hidden layers) and skin ---
layer skinbody_01_01 'fill=#e6e6e6' 'rectangle 72,122 128,262'
layer skinbody_01_03 'fill=#e6e6e6' 'rectangle 48,126 70,205' 'rectangle 130,126 152,205'
layer skin_01_01 'fill=#f4f4f4' 'circle 100,78 100,32'
layer skin_01_02 'fill=#f4f4f4' 'circle 54,80 54,68' 'circle 146,80 146,68'
layer skin_02_01 'fill=#f4f4f4' 'ellipse 100,80 40,50 0,360'
layer skin_02_02 'fill=#f4f4f4' 'polygon 58,70 40,40 66,60' 'polygon 142,70 160,40 134,60'

# --- eyes: one file per colour of ColorValueConstent.color_value_eyes (_01 .. _11) ---
EYES=("#987264" "#748f60" "#575786" "#6194cd" "#918e75" "#bd2325" "#202020" "#f7c61b" "#a1d86c" "#99bfff" "#ff96d4")
for i in "${!EYES[@]}"; do
  n=$(printf %02d $((i + 1)))
  layer eyes_01_$n "fill=${EYES[$i]}" 'circle 82,84 82,75' 'circle 118,84 118,75'
  layer eyes_02_$n "fill=${EYES[$i]}" 'rectangle 74,79 90,90' 'rectangle 110,79 126,90'
done
layer eyes_buke01_01 'fill=#111111' 'rectangle 72,82 92,86' 'rectangle 108,82 128,86'

# --- face ---
layer brows_01_01 'fill=#ffffff' 'rectangle 72,64 92,69' 'rectangle 108,64 128,69'
layer brows_02_01 'fill=#ffffff' 'polygon 72,70 92,62 92,66 72,74' 'polygon 108,62 128,70 128,74 108,66'
layer mouth_01_01 'fill=#d2344a' 'ellipse 100,106 10,5 0,360'
layer mouth_02_01 'fill=#7a2330' 'rectangle 90,103 110,108'

# --- clothes ---
layer top_01_01 'fill=#ffffff' 'rectangle 64,122 136,186'
layer top_02_01 'fill=#4a7fd4' 'polygon 64,122 136,122 130,186 70,186'
layer top_hari01_01 'fill=#c0392b' 'rectangle 60,122 140,190' 'fill=#f1c40f' 'rectangle 96,122 104,190'
layer top_hari201_01 'fill=#ffffff' 'rectangle 60,122 140,192' 'fill=#bbbbbb' 'rectangle 60,150 140,156'
layer top_wintercoat01_01 'fill=#ffffff' 'rectangle 58,120 142,236'
layer pants_01_01 'fill=#ffffff' 'rectangle 72,186 128,262'
layer pants_02_01 'fill=#2e7d4f' 'rectangle 72,186 128,222'
layer onepiece_01_01 'fill=#e86fb0' 'polygon 70,122 130,122 148,250 52,250'
layer onepiece_16_01 'fill=#ffffff' 'polygon 74,122 126,122 140,236 60,236'
layer onepiece_ganglim01_01 'fill=#3b2a4a' 'polygon 66,120 134,120 156,262 44,262'

# --- hair ---
layer fronthair_01_01 'fill=#ffffff' 'rectangle 56,32 144,58'
layer fronthair_02_01 'fill=#ffffff' 'polygon 56,60 70,30 100,44 130,30 144,60'
layer fronthair_oz01_01 'fill=#8fd14f' 'polygon 52,62 64,20 84,46 100,16 116,46 136,20 148,62'
layer backhair_01_01 'fill=#ffffff' 'circle 100,84 100,28' 'rectangle 52,84 148,140'
layer backhair_02_01 'fill=#ffffff' 'circle 100,84 100,28' 'rectangle 50,84 150,210'
layer backhair_oz01_01 'fill=#5fa83a' 'circle 100,84 100,24' 'polygon 50,90 150,90 170,170 30,170'
layer backhair_default 'fill=#ffffff' 'circle 100,80 100,30'

# --- hats (movable; _02 is the hatback layer) ---
layer hat_01_01 'fill=#f39c12' 'rectangle 58,14 142,40'
layer hat_01_02 'fill=#b9770e' 'rectangle 40,36 160,46'
layer hat_02_01 'fill=#8e44ad' 'polygon 60,40 70,6 86,26 100,2 114,26 130,6 140,40'
layer hat_02_02 'fill=#5b2c6f' 'rectangle 50,36 150,46'
layer hat_buke01_01 'fill=#1c1c1c' 'polygon 60,40 100,0 140,40'
layer hat_wintercoat01_01 'fill=#e74c3c' 'circle 100,30 100,6' 'fill=#ffffff' 'circle 100,8 100,0'

for it in skin_01 skin_02 eyes_01 eyes_02 eyes_buke01 brows_01 brows_02 mouth_01 mouth_02 top_01 top_02 \
    top_hari01 top_hari201 top_wintercoat01 pants_01 pants_02 onepiece_01 onepiece_16 onepiece_ganglim01 \
    fronthair_01 fronthair_02 fronthair_oz01 backhair_01 backhair_02 backhair_oz01 hat_01 hat_02 hat_buke01 \
    hat_wintercoat01; do
  thumb $it
done
# the locked hat's picture in the unlock popup
convert -size 160x160 xc:'#9aa3b5' \( "$S/hat_02_01.png" -trim +repage -resize 140x140 \) -gravity center -composite \
  -strip "PNG32:$S/hat_02_01_ads.png"

# --- tab icons ---
tab() {
  local ps=$((54 / ${#3})); [ $ps -gt 16 ] && ps=16
  convert -size 48x48 xc:none -fill "$2" -draw 'roundrectangle 0,0 47,47 6,6' -font DejaVu-Sans-Bold \
    -pointsize $ps -fill "${4:-white}" -gravity center -annotate +0+0 "$3" -strip "PNG32:$T/tab_$1.png"
}
tab skin '#e0a07a' SKIN
tab eyes '#3b6fb6' EYE
tab brows '#6b4f3a' BROW
tab mouth '#d2344a' LIP
tab top '#2e86c1' TOP
tab onepiece '#c2418c' ONE
tab pants '#2e7d4f' PANT
tab fronthair '#a0522d' FHAIR
tab backhair '#6e3b1f' BHAIR
tab hat '#f39c12' HAT black
