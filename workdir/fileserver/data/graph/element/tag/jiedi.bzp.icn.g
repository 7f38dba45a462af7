<?xml version="1.0" encoding="UTF-8"?>
<G><IconSymbol w="60" h="30"><Layer w="60" h="30"><rect sta="0" x="0" y="0" w="60" h="30" lc="0,255,0"/></Layer></IconSymbol></G>
