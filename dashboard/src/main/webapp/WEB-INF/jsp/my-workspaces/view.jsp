<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h4>My workspace</h4>
<ul>
    <c:forEach var="workspace" items="${myWorkspacesList.userWorkspaces}">
        <li><a href="${workspace.link.url}"><c:out value="${workspace.title}" /></a></li>
    </c:forEach>
</ul>
<h4>Organizational workspaces</h4>
<ul>
    <c:forEach var="workspace" items="${myWorkspacesList.orgaWorkspaces}">
        <li><a href="${workspace.link.url}"><c:out value="${workspace.title}" /></a></li>
    </c:forEach>
</ul>
<h4>All workspaces</h4>
<ul>
    <c:forEach var="workspace" items="${myWorkspacesList.workspaces}">
        <li><a href="${workspace.link.url}"><c:out value="${workspace.title}" /></a></li>
    </c:forEach>
</ul>
