<?xml version="1.0" encoding="UTF-8"?>
<!-- The WAP home page: the user's enabled projects (response/project/sysurl, sysname). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" omit-xml-declaration="no"/>
  <xsl:template match="/response">
    <html xmlns="http://www.w3.org/1999/xhtml">
      <head><title>WAP</title></head>
      <body>
        <p><xsl:value-of select="username"/>  <xsl:value-of select="logontime"/></p>
        <xsl:for-each select="project">
          <p><a href="{sysurl}"><xsl:value-of select="sysname"/></a></p>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
