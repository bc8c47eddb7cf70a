<p>Workspaces are not listed for an administrator.</p>
