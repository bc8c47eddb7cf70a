<%@ include file="view.jsp" %>
