<?xml version="1.0" encoding="UTF-8"?>
<!-- Plain template of the automatic interval pictures: each rectangle marks one area by its relation "间隔图模板属性". -->
<G w="1200" h="945" bgc="0,0,0" bgf="0">
  <Layer id="0" name="图层0" show="1">
    <rect id="1" x="10" y="60" w="1180" h="100" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="压板边界"/>
    <rect id="2" x="10" y="170" w="1180" h="60" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="通信状态"/>
    <rect id="3" x="10" y="240" w="1180" h="60" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="远方就地"/>
    <rect id="4" x="10" y="310" w="580" h="500" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="间隔图边界"/>
    <rect id="5" x="600" y="310" w="290" h="500" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="量测边界"/>
    <rect id="6" x="900" y="310" w="290" h="500" lc="128,128,128" fc="0,0,0" lw="1" fm="0" relationship_Key1="间隔图模板属性" relationship_Value1="保护边界"/>
  </Layer>
</G>
