/*
 * Runs the dashboard's my-workspaces, workspaces and my-tasks portlets through Spring's
 * DispatcherPortlet with mock portlet objects, then checks which JSP each one picks and what it
 * puts in its model. A one-time setup fixes two system properties: nuxeo.data, which
 * CMSPortlet.init reads to load its Nuxeo server, and nuxeo.url, which CMSService returns as the
 * Nuxeo base URL. Each test calls render(), reads the chosen page with view() and model entries
 * with model(), and flattens results with links() or titles(), so a whole list is compared in one
 * assertion.
 */
package fr.cybero.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.cybero.dashboard.portal.tasks.Task;
import fr.cybero.dashboard.portal.tasks.TasksList;
import fr.cybero.dashboard.portal.workspaces.WorkspaceLink;
import fr.cybero.dashboard.portal.workspaces.WorkspaceList;
import fr.cybero.dashboard.workspaces.model.WorkspaceDomain;
import fr.cybero.dashboard.workspaces.model.WorkspaceObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.portlet.WindowState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletContext;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.web.portlet.DispatcherPortlet;
import org.springframework.web.servlet.ViewRendererServlet;
import org.springframework.web.servlet.view.InternalResourceView;

/**
 * The three portlets, each run as the portal runs it, on the Nuxeo content of src/test/resources/nuxeo-data.json.
 */
public class DashboardPortletsTest {

    /**
     * Runs once before any test, so both properties are set before the first portlet is
     * initialized.
     */
    @BeforeClass
    public static void nuxeo() {
        System.setProperty("nuxeo.data", new File("src/test/resources/nuxeo-data.json").getAbsolutePath());
        // CMSService.getEcmDomain returns this value, so the expected Nuxeo task URLs below start
        // with it.
        System.setProperty("nuxeo.url", "http://localhost:8081/nuxeo");
    }


    /** Renders a portlet for a signed-in user; the request then holds the view and the model. */
    private static MockRenderRequest render(String portletName, String user, boolean administrator, WindowState windowState) throws Exception {
        // Each render gets a new context rooted at the real webapp folder, so no context
        // attribute, such as CMSPortlet's nuxeoService, carries over between renders.
        MockPortletContext portletContext = new MockPortletContext("file:" + new File("src/main/webapp").getAbsolutePath(),
                new FileSystemResourceLoader());
        DispatcherPortlet portlet = new DispatcherPortlet();
        // The portlet name picks the Spring context, by default /WEB-INF/<name>-portlet.xml, and
        // so which controller handles the render.
        portlet.init(new MockPortletConfig(portletContext, portletName));
        MockRenderRequest request = new MockRenderRequest(portletContext);
        request.setWindowState(windowState);
        // NuxeoController opens its Nuxeo session under the remote user; the principal is given
        // the same name for code that reads that instead.
        request.setRemoteUser(user);
        request.setUserPrincipal(() -> user);
        // Set as a Boolean, the same type AdministratorFilter puts there; true leads the portlets
        // to their administrator views.
        request.setAttribute("osivia.isAdministrator", administrator);
        // DispatcherPortlet does not run the JSP itself: it stores the view and the model in
        // request attributes under ViewRendererServlet's keys, which view() and model() read back.
        portlet.render(request, new MockRenderResponse());
        return request;
    }


    /** The JSP chosen, which must exist. */
    private static String view(MockRenderRequest request) {
        // The cast expects an InternalResourceView; any other view type fails here with a
        // ClassCastException.
        String url = ((InternalResourceView) request.getAttribute(ViewRendererServlet.VIEW_ATTRIBUTE)).getUrl();
        // Fails, with the URL as message, when no such file exists under src/main/webapp, so a
        // mistyped page name is caught even though the JSP is never executed.
        assertTrue(url, new File("src/main/webapp" + url).isFile());
        return url;
    }


    @SuppressWarnings("unchecked")
    private static <T> T model(MockRenderRequest request, String name) {
        // The caller's target type decides the cast, so a wrong type fails only at the assignment;
        // an absent name gives null, which the assertNull checks rely on.
        return (T) ((Map<String, Object>) request.getAttribute(ViewRendererServlet.MODEL_ATTRIBUTE)).get(name);
    }


    private static List<String> links(List<WorkspaceLink> links) {
        // Each entry is title, space, URL, e.g. "Pay /portal/cms/d/ws/hr/pay", because
        // PortalUrlFactory puts /portal/cms before the document path.
        return links.stream().map(link -> link.getTitle() + " " + link.getLink().getUrl()).collect(Collectors.toList());
    }


    private static List<String> titles(Collection<? extends WorkspaceObject> objects) {
        // Keeps the input order, so the equality checks below also check ordering.
        return objects.stream().map(WorkspaceObject::getTitle).collect(Collectors.toList());
    }


    @Test
    public void myWorkspacesListsTheCreatedUserWorkspaceTheOrganizationalAndAllWorkspaces() throws Exception {
        MockRenderRequest request = render("my-workspaces", "pluto", false, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/my-workspaces/view.jsp", view(request));
        WorkspaceList list = model(request, "myWorkspacesList");
        assertEquals(Arrays.asList("pluto /portal/cms/default-domain/UserWorkspaces/pluto"), links(list.getUserWorkspaces()));
        assertEquals(Arrays.asList("Human resources /portal/cms/d/ws/hr", "parents board /portal/cms/e/board"), links(list.getOrgaWorkspaces()));
        // Unlike the organizational list, the full list also holds the child workspace Pay.
        assertEquals(Arrays.asList("Human resources /portal/cms/d/ws/hr", "Pay /portal/cms/d/ws/hr/pay", "parents board /portal/cms/e/board",
                "Plain /portal/cms/e/plain"), links(list.getWorkspaces()));

        request = render("my-workspaces", "admin", true, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/my-workspaces/isAdmin.jsp", view(request));
        list = model(request, "myWorkspacesList");
        // The administrator gets the isAdmin page, and all three lists are empty.
        assertTrue(list.getUserWorkspaces().isEmpty() && list.getOrgaWorkspaces().isEmpty() && list.getWorkspaces().isEmpty());
    }


    @Test
    public void workspacesListsTheUserAndProfilingWorkspacesInTitleOrder() throws Exception {
        MockRenderRequest request = render("workspaces", "pluto", false, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/workspaces/view.jsp", view(request));
        assertEquals(Arrays.asList("pluto"), titles(model(request, "userWorkspaces")));
        assertEquals(Arrays.asList("Human resources", "parents board"), titles(model(request, "profilingWorkspaces")));
        // In the normal window state no domain tree is built, so that model entry is absent.
        assertNull(model(request, "domainWorkspaces"));

        request = render("workspaces", "admin", true, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/workspaces/disabled.jsp", view(request));
        assertNull(model(request, "userWorkspaces"));
    }


    @Test
    public void workspacesMaximizedShowsEachDomainWithItsWorkspaceTree() throws Exception {
        MockRenderRequest request = render("workspaces", "pluto", false, WindowState.MAXIMIZED);
        assertEquals("/WEB-INF/jsp/workspaces/maximized.jsp", view(request));
        Collection<WorkspaceDomain> domainWorkspaces = model(request, "domainWorkspaces");
        // Copied into a list to index the domains; the order checked is the collection's own
        // iteration order.
        List<WorkspaceDomain> domains = new ArrayList<>(domainWorkspaces);
        assertEquals(Arrays.asList("Acme", "Beta"), titles(domains));
        assertEquals(Arrays.asList("Human resources"), titles(domains.get(0).getChildren()));
        assertEquals(Arrays.asList("Pay"), titles(domains.get(0).getChildren().get(0).getChildren()));
        // Compared as sets, so the order of this domain's children is left open.
        assertEquals(new HashSet<>(Arrays.asList("parents board", "Plain")), new HashSet<>(titles(domains.get(1).getChildren())));
    }


    @Test
    public void myTasksListsTheUserTasksWithTheirLinks() throws Exception {
        MockRenderRequest request = render("my-tasks", "pluto", false, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/my-tasks/view.jsp", view(request));
        List<Task> tasks = ((TasksList) model(request, "myTasksList")).getTasks();
        assertEquals(1, tasks.size());
        Task task = tasks.get(0);
        assertEquals("Report d'été / Validate & sign", task.getDocname() + " / " + task.getTaskName());
        // The displayContext query comes from PortalUrlFactory, which appends it only when a
        // display context is given.
        assertEquals("/portal/cmsr1?displayContext=proxy_preview", task.getUrlPortal());
        // Follows CMSService.getEcmUrl: nuxeo.url, then /nxpath/default, the document path, @ and
        // the view name.
        assertEquals("http://localhost:8081/nuxeo/nxpath/default/d/ws/hr/report@followWfValidation", task.getUrlNuxeo());
        // The pattern requires both callback calls in order, a render URL in the first one and the
        // nuxeo.url value in the second.
        assertTrue(task.getCallBackParams(), task.getCallBackParams().matches(
                "setCallbackParams\\('t','[^']*urlType=render[^']*'\\);setCallbackFromEcmParams\\('','http://localhost:8081/nuxeo'\\);"));
        assertNull(request.getAttribute("osivia.emptyResponse"));

        request = render("my-tasks", "nobody", false, WindowState.NORMAL);
        // A user with no tasks gets no model check here; the request instead carries
        // osivia.emptyResponse set to "1".
        assertEquals("1", request.getAttribute("osivia.emptyResponse"));

        request = render("my-tasks", "admin", true, WindowState.NORMAL);
        assertEquals("/WEB-INF/jsp/my-tasks/isAdmin.jsp", view(request));
        assertTrue(((TasksList) model(request, "myTasksList")).getTasks().isEmpty());
    }


    @Test
    public void aUserNameWithAQuoteFindsItsOwnWorkspace() throws Exception {
        WorkspaceList list = model(render("my-workspaces", "O'Brien", false, WindowState.NORMAL), "myWorkspacesList");
        // A quote in the user name must still lead to that user's own workspace, here the one at
        // path obrien.
        assertEquals(Arrays.asList("O'Brien home /portal/cms/d/UserWorkspaces/obrien"), links(list.getUserWorkspaces()));
        assertEquals(Arrays.asList("O'Brien home"), titles(model(render("workspaces", "O'Brien", false, WindowState.NORMAL), "userWorkspaces")));
    }


    @Test
    public void aTaskWithOnlyAStartDateIsListed() throws Exception {
        List<Task> tasks = ((TasksList) model(render("my-tasks", "paul", false, WindowState.NORMAL), "myTasksList")).getTasks();
        // The task whose only date is its start date must still appear, and come first.
        assertEquals("Plan", tasks.get(0).getDocname());
    }

}
