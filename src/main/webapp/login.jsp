<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Login</title></head>
<body>
<h1>Login</h1>
<% if (request.getParameter("login_error") != null) { %>
<p class="error">Login failed: wrong login name or password.</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/j_acegi_security_check">
  <label>Login name <input type="text" name="j_username"/></label><br/>
  <label>Password <input type="password" name="j_password"/></label><br/>
  <input type="submit" value="Login"/>
</form>
</body></html>
