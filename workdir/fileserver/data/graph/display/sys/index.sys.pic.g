<?xml version="1.0" encoding="UTF-8"?>
<G w="1200" h="800" bgc="0,0,0" bgf="0">
  <Layer id="0" name="图层0" show="1">
    <rect id="1" x="100" y="100" w="400" h="160" lc="255,255,255" fc="0,0,128" lw="2"/>
    <Text id="2" x="140" y="200" ts="系统主页" fs="32" lc="255,255,0" fc="255,255,0"/>
  </Layer>
</G>
