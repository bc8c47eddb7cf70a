<%@ tag body-content="empty" %>
<%@ attribute name="workspaces" type="java.util.Collection" required="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="dashboard" tagdir="/WEB-INF/tags" %>
<ul>
    <c:forEach var="workspace" items="${workspaces}">
        <li>
            <a href="${workspace.url}"><c:out value="${workspace.title}" /></a>
            <c:if test="${not empty workspace.children}"><dashboard:workspaces workspaces="${workspace.children}" /></c:if>
        </li>
    </c:forEach>
</ul>
