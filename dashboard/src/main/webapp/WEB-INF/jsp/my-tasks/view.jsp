<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:if test="${empty myTasksList.tasks}"><p>No task in progress.</p></c:if>
<ul>
    <c:forEach var="task" items="${myTasksList.tasks}">
        <li>
            <a href="${task.urlPortal}"><c:out value="${task.docname}" /></a>: <c:out value="${task.taskName}" />
            (<a href="${task.urlNuxeo}" onclick="${task.callBackParams}">follow in Nuxeo</a>)
        </li>
    </c:forEach>
</ul>
