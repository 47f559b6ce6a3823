<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
<title>Help</title>
<maps><homeID>top</homeID><mapref location="map.jhm"/></maps>
<view><name>TOC</name><label>Contents</label><type>javax.help.TOCView</type><data>toc.xml</data></view>
</helpset>
