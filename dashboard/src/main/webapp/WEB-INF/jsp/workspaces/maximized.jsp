<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ include file="view.jsp" %>
<c:forEach var="domain" items="${domainWorkspaces}">
    <h4><c:out value="${domain.title}" /></h4>
    <c:if test="${not empty domain.children}"><dashboard:workspaces workspaces="${domain.children}" /></c:if>
</c:forEach>
