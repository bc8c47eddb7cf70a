<%@ taglib prefix="dashboard" tagdir="/WEB-INF/tags" %>
<h4>My workspaces</h4>
<dashboard:workspaces workspaces="${userWorkspaces}" />
<h4>Profiling workspaces</h4>
<dashboard:workspaces workspaces="${profilingWorkspaces}" />
